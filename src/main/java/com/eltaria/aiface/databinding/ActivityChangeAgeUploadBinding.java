/*
 * Keeps the views of activity_change_age_upload in final fields. Callers inflate through either
 * inflate overload or wrap an existing view with bind; all paths verify eight ids in order and
 * throw on the first missing one, before any field is set.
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
 * Holds the views of R.layout.activity_change_age_upload.
 */
public final class ActivityChangeAgeUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout to fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Found under R.id.rv_age; it must be a RecyclerView or the cast in bind throws.
   */
  @NonNull
  public final RecyclerView rvAge;

  @NonNull
  public final TextView btnReupload;

  @NonNull
  public final TextView btnSave;

  /**
   * errorLayout and loadingLayout must both be FrameLayouts in the layout file, or bind's casts
   * throw.
   */
  @NonNull
  public final FrameLayout errorLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivBack;

  public ActivityChangeAgeUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview, @NonNull RecyclerView rvAge, @NonNull TextView btnReupload, @NonNull TextView btnSave, @NonNull FrameLayout errorLayout, @NonNull FrameLayout loadingLayout, @NonNull ImageView ivLoading, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.rvAge = rvAge;
    this.btnReupload = btnReupload;
    this.btnSave = btnSave;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.ivLoading = ivLoading;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAgeUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless inflate that attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAgeUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; the
    // parent only supplies LayoutParams, and addView attaches the root afterwards if asked. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_age_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAgeUploadBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: any missing view breaks out with id still set to that view's id, skipping
    // the constructor.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // Order matters only for which missing id is reported: if both rv_age and btn_save are
      // absent, the message names rv_age.
      id = R.id.rv_age;
      RecyclerView rvAge = (RecyclerView) rootView.findViewById(id);
      if (rvAge == null) {
        break missingId;
      }

      id = R.id.btn_reupload;
      TextView btnReupload = (TextView) rootView.findViewById(id);
      if (btnReupload == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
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

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityChangeAgeUploadBinding((ConstraintLayout) rootView, ivPreview, rvAge, btnReupload, btnSave, errorLayout, loadingLayout, ivLoading, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example ending in id/error_layout when that
    // view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
