/*
 * Binds activity_change_face_save, whose FrameLayout root holds an ad container and a close
 * button. Both inflate overloads end in bind, which requires both ids and throws naming the first
 * one missing.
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
 * Holds the views of R.layout.activity_change_face_save.
 */
public final class ActivityChangeFaceSaveBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout; another root class throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeButton;

  public ActivityChangeFaceSaveBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeFaceSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeFaceSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root; the optional addView attaches it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_face_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeFaceSaveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break reports the missing view.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when both views exist.
      return new ActivityChangeFaceSaveBinding((FrameLayout) rootView, adContainer, closeButton);
    }
    // Example: with close_button absent, id holds R.id.close_button and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
