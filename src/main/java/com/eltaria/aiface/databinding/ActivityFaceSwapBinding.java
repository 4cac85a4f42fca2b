/*
 * Binds activity_face_swap, whose FrameLayout root contains a Lottie animation, a progress bar,
 * and preview and result images among nine views. Both inflate overloads route through bind, which
 * finds the views by id in alphabetical order and throws on the first one missing.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_face_swap.
 */
public final class ActivityFaceSwapBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; the layout's top view must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * A LinearLayout here, so the cast in bind throws if the layout declares another class under
   * loading_layout.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * LottieAnimationView from the Lottie library; bind requires its id like any other view.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView previewImage;

  /**
   * A plain ProgressBar; bind only finds it and sets nothing on it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final FrameLayout resultLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns each view once; the fields are final afterwards.
   */
  public ActivityFaceSwapBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton, @NonNull FrameLayout adContainer, @NonNull LinearLayout loadingLayout, @NonNull LottieAnimationView lottieView, @NonNull ImageView previewImage, @NonNull ProgressBar progressBar, @NonNull ImageView resultImage, @NonNull FrameLayout resultLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.adContainer = adContainer;
    this.loadingLayout = loadingLayout;
    this.lottieView = lottieView;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.resultImage = resultImage;
    this.resultLayout = resultLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSwapBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSwapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root; a given parent still yields matching
    // LayoutParams for it, and addView attaches it next if asked.
    View root = inflater.inflate(R.layout.activity_face_swap, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSwapBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical id order; any null breaks out with id holding that view's id.
    missingId: {
      id = R.id.action_button;
      // A view of another class under this id throws ClassCastException at the cast rather than
      // the missing-id error.
      TextView actionButton = (TextView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = (ImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = (ImageView) rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.result_layout;
      FrameLayout resultLayout = (FrameLayout) rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Built only after all nine lookups returned views.
      return new ActivityFaceSwapBinding((FrameLayout) rootView, actionButton, adContainer, loadingLayout, lottieView, previewImage, progressBar, resultImage, resultLayout, titleText);
    }
    // Example: if title_text is the only absent id, the eight earlier lookups pass, the ninth
    // breaks, and the message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
