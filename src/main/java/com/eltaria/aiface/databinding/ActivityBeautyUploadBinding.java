/*
 * Looks up the views of activity_beauty_upload once and keeps them in final fields. Both inflate
 * overloads end in bind, which finds each view by id in a fixed order and fails fast on the first
 * missing id; getRoot hands back the layout root.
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
 * Holds the views of R.layout.activity_beauty_upload.
 */
public final class ActivityBeautyUploadBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the given root to ConstraintLayout, so any other root class
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvPictures;

  @NonNull
  public final TextView btnReselect;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout flError;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivBack;

  /**
   * bind calls this only after checking every view.
   */
  public ActivityBeautyUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview, @NonNull RecyclerView rvPictures, @NonNull TextView btnReselect, @NonNull TextView btnSave, @NonNull FrameLayout flError, @NonNull FrameLayout flLoading, @NonNull ImageView ivLoading, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.rvPictures = rvPictures;
    this.btnReselect = btnReselect;
    this.btnSave = btnSave;
    this.flError = flError;
    this.flLoading = flLoading;
    this.ivLoading = ivLoading;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from one.
   */
  @NonNull
  public static ActivityBeautyUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed false because inflating with true returns the parent, not the layout root
    // that bind needs; addView then attaches it. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_beauty_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the view that
    // was missing.
    missingId: {
      id = R.id.iv_preview;
      // findViewById searches the root and its descendants; a view of another class under this id
      // throws ClassCastException at the cast.
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rv_pictures;
      RecyclerView rvPictures = (RecyclerView) rootView.findViewById(id);
      if (rvPictures == null) {
        break missingId;
      }

      id = R.id.btn_reselect;
      TextView btnReselect = (TextView) rootView.findViewById(id);
      if (btnReselect == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fl_error;
      FrameLayout flError = (FrameLayout) rootView.findViewById(id);
      if (flError == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = (FrameLayout) rootView.findViewById(id);
      if (flLoading == null) {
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

      return new ActivityBeautyUploadBinding((ConstraintLayout) rootView, ivPreview, rvPictures, btnReselect, btnSave, flError, flLoading, ivLoading, ivBack);
    }
    // Example: without rv_pictures, the block breaks at that step and the message ends with a name
    // of the form package:id/rv_pictures.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
