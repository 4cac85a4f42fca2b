/*
 * Binds the fix-picture upload layout, whose root is a ConstraintLayout, to eight typed child
 * fields covering the picture, list, buttons, error and loading views. Callers create it through
 * inflate, which inflates the layout and delegates to bind, or through bind on an existing tree.
 * bind resolves the children one by one and stops at the first absent ID, throwing with that ID's
 * resource name. A returned instance therefore references every child it names.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_fix_picture_upload.
 */
public final class ActivityFixPictureUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView pickPhotoButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final ImageView closeButton;

  /**
   * Assigns the views without validation; passing views from a different tree here bypasses the
   * lookups that bind performs.
   */
  public ActivityFixPictureUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pictureView, @NonNull RecyclerView recyclerView, @NonNull TextView pickPhotoButton, @NonNull TextView saveButton, @NonNull FrameLayout errorLayout, @NonNull FrameLayout loadingLayout, @NonNull ImageView loadingIcon, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.recyclerView = recyclerView;
    this.pickPhotoButton = pickPhotoButton;
    this.saveButton = saveButton;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.loadingIcon = loadingIcon;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static ActivityFixPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes no parent and no attach, so the result is a free-standing
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach is always false, so the inflated root itself is returned for bind
    // to cast; attaching, when requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_fix_picture_upload, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixPictureUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so after a break it holds the first missing ID in the
    // order picture_view, recycler_view, pick_photo_button, save_button, error_layout,
    // loading_layout, loading_icon, close_button.
    missingId: {
      id = R.id.picture_view;
      ImageView pictureView = (ImageView) rootView.findViewById(id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The cast requires the view with this ID to be a RecyclerView subtype; a different type
      // throws ClassCastException rather than breaking out.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.pick_photo_button;
      TextView pickPhotoButton = (TextView) rootView.findViewById(id);
      if (pickPhotoButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.error_layout;
      FrameLayout errorLayout = (FrameLayout) rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = (ImageView) rootView.findViewById(id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups returned null; the root must be a
      // ConstraintLayout or the cast fails.
      return new ActivityFixPictureUploadBinding((ConstraintLayout) rootView, pictureView, recyclerView, pickPhotoButton, saveButton, errorLayout, loadingLayout, loadingIcon, closeButton);
    }
    // Converts the numeric ID to a readable name for the message; if loading_icon were absent, the
    // message would end with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
