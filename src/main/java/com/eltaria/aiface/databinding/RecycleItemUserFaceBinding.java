/*
 * Holds one recycle_item_user_face row: a FrameLayout root and three ImageViews, including
 * nameText, which is looked up as an ImageView despite its name. Both inflate methods build the
 * tree and pass it to bind. bind finds face_image, name_text and action_button in that order and
 * builds the holder only once all three are found.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.recycle_item_user_face.
 */
public final class RecycleItemUserFaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final ImageView nameText;

  @NonNull
  public final ImageView actionButton;

  public RecycleItemUserFaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView faceImage, @NonNull ImageView nameText, @NonNull ImageView actionButton) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.nameText = nameText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemUserFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemUserFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. A true attachToParent adds it with addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycle_item_user_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemUserFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.face_image;
      ImageView faceImage = (ImageView) rootView.findViewById(id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      // The cast requires name_text to be an ImageView in the layout. A TextView there would throw
      // ClassCastException.
      ImageView nameText = (ImageView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageView actionButton = (ImageView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new RecycleItemUserFaceBinding((FrameLayout) rootView, faceImage, nameText, actionButton);
    }
    // id holds the last lookup that failed, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
