/*
 * Binds the upload-face tip dialog's LinearLayout root to its close icon and confirm button.
 * inflate creates the tree and hands it to bind, which finds both children by ID and throws with
 * the resource name of the first one it cannot find.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.dialog_upload_face_tip.
 */
public final class DialogUploadFaceTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView confirmButton;

  /**
   * Assigns the views without validation; bind is the path that checks them.
   */
  public DialogUploadFaceTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, typed for callers.
    return rootView;
  }

  @NonNull
  public static DialogUploadFaceTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadFaceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root for bind; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_upload_face_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadFaceTipBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so a missing confirm_button after a found close_icon is
    // reported as confirm_button.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new DialogUploadFaceTipBinding((LinearLayout) rootView, closeIcon, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
