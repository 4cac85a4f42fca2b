/*
 * Caches the views of activity_change_hair_upload in final fields. Every inflate call funnels into
 * bind, which looks up eight ids in a fixed order and throws NullPointerException naming the first
 * absent one, so a binding returned by bind has every field set.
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
 * Holds the views of R.layout.activity_change_hair_upload.
 */
public final class ActivityChangeHairUploadBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView resultImage;

  /**
   * Must be a RecyclerView in the layout; another class fails the cast in bind.
   */
  @NonNull
  public final RecyclerView hairRecycler;

  @NonNull
  public final TextView pickImageButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * loadingImage and closeButton are both ImageViews, looked up last in bind.
   */
  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView closeButton;

  /**
   * Stores the views as given without checking them; bind checks them before calling it.
   */
  public ActivityChangeHairUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView resultImage, @NonNull RecyclerView hairRecycler, @NonNull TextView pickImageButton, @NonNull TextView saveButton, @NonNull FrameLayout errorLayout, @NonNull FrameLayout loadingLayout, @NonNull ImageView loadingImage, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.resultImage = resultImage;
    this.hairRecycler = hairRecycler;
    this.pickImageButton = pickImageButton;
    this.saveButton = saveButton;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.loadingImage = loadingImage;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeHairUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeHairUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs; with true, the
    // parent would come back instead. A given parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_change_hair_upload, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeHairUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so breaking out carries the failing id to the throw
    // below.
    missingId: {
      id = R.id.result_image;
      // findViewById also checks the root itself, so a matching id on the root would be returned.
      ImageView resultImage = (ImageView) rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.hair_recycler;
      RecyclerView hairRecycler = (RecyclerView) rootView.findViewById(id);
      if (hairRecycler == null) {
        break missingId;
      }

      id = R.id.pick_image_button;
      TextView pickImageButton = (TextView) rootView.findViewById(id);
      if (pickImageButton == null) {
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

      id = R.id.loading_image;
      ImageView loadingImage = (ImageView) rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      return new ActivityChangeHairUploadBinding((ConstraintLayout) rootView, resultImage, hairRecycler, pickImageButton, saveButton, errorLayout, loadingLayout, loadingImage, closeButton);
    }
    // Example: a layout lacking save_button but having the three views before it breaks at the
    // fourth step, and the message names save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
