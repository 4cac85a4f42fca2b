/*
 * Wraps the face-upload screen's layout so callers reach its root FrameLayout and six child views
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind, and
 * bind can also be called directly on a view tree that was inflated elsewhere. bind looks up each
 * child in a fixed order and throws with the resource name of the first one it cannot find, so an
 * instance returned by bind or inflate holds no null field.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_face_upload.
 */
public final class ActivityFaceUploadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView btnPick;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutUpload;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Stores the views exactly as given, with no checks; only bind ensures that each one was
   * actually found in the layout.
   */
  public ActivityFaceUploadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull TextView btnPick, @NonNull ImageView ivClose, @NonNull LinearLayout layoutUpload, @NonNull LinearLayout layoutResult, @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnPick = btnPick;
    this.ivClose = ivClose;
    this.layoutUpload = layoutUpload;
    this.layoutResult = layoutResult;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFaceUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind can cast it; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_face_upload, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id naming the missing view; when
    // several views are absent, this lookup order decides which one is reported.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_pick;
      TextView btnPick = (TextView) rootView.findViewById(id);
      if (btnPick == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_upload;
      LinearLayout layoutUpload = (LinearLayout) rootView.findViewById(id);
      if (layoutUpload == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = (LinearLayout) rootView.findViewById(id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = (LottieAnimationView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityFaceUploadBinding((FrameLayout) rootView, adContainer, btnPick, ivClose, layoutUpload, layoutResult, loadingView);
    }
    // getResourceName gives the package-qualified name, so a missing iv_close yields a message
    // ending in something like "<package>:id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
