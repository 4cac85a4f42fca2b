/*
 * Binds the new-user face dialog's layout, a FrameLayout root with eleven children, to typed
 * fields: a video frame, a progress text, two LinearLayout groups, three preview images, two text
 * buttons, and a loading frame holding a CallShowSettingAnimView. inflate inflates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind searches for each
 * child by ID in a fixed order and throws with the resource name of the first missing one. An
 * instance obtained this way therefore references every one of the eleven children.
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

import com.eltaria.aiface.R;
import com.eltaria.callmodule.ui.view.CallShowSettingAnimView;

/**
 * Holds the views of R.layout.dialog_face_new_user.
 */
public final class DialogFaceNewUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final LinearLayout groupFirst;

  @NonNull
  public final ImageView currentPreviewView;

  @NonNull
  public final TextView photoButton;

  @NonNull
  public final LinearLayout groupSecond;

  @NonNull
  public final ImageView secondPreviewView;

  @NonNull
  public final ImageView thirdPreviewView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final CallShowSettingAnimView loadingView;

  /**
   * Assigns all twelve references as given; this constructor performs none of bind's null checks.
   */
  public DialogFaceNewUserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoContainer, @NonNull TextView progressView, @NonNull LinearLayout groupFirst, @NonNull ImageView currentPreviewView, @NonNull TextView photoButton, @NonNull LinearLayout groupSecond, @NonNull ImageView secondPreviewView, @NonNull ImageView thirdPreviewView, @NonNull TextView confirmButton, @NonNull FrameLayout loadingLayout, @NonNull CallShowSettingAnimView loadingView) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.progressView = progressView;
    this.groupFirst = groupFirst;
    this.currentPreviewView = currentPreviewView;
    this.photoButton = photoButton;
    this.groupSecond = groupSecond;
    this.secondPreviewView = secondPreviewView;
    this.thirdPreviewView = thirdPreviewView;
    this.confirmButton = confirmButton;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, typed so callers skip a cast.
    return rootView;
  }

  @NonNull
  public static DialogFaceNewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceNewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so the layout's root comes back for bind to
    // cast; attaching happens only in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_face_new_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceNewUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the exception names the first missing
    // child in the order video_container through loading_view; for example, if only group_second
    // were absent, the six earlier lookups succeed and the message names group_second.
    missingId: {
      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TextView progressView = (TextView) rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.group_first;
      // A view with this ID that is not a LinearLayout throws ClassCastException here rather than
      // being reported as missing.
      LinearLayout groupFirst = (LinearLayout) rootView.findViewById(id);
      if (groupFirst == null) {
        break missingId;
      }

      id = R.id.current_preview_view;
      ImageView currentPreviewView = (ImageView) rootView.findViewById(id);
      if (currentPreviewView == null) {
        break missingId;
      }

      id = R.id.photo_button;
      TextView photoButton = (TextView) rootView.findViewById(id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.group_second;
      LinearLayout groupSecond = (LinearLayout) rootView.findViewById(id);
      if (groupSecond == null) {
        break missingId;
      }

      id = R.id.second_preview_view;
      ImageView secondPreviewView = (ImageView) rootView.findViewById(id);
      if (secondPreviewView == null) {
        break missingId;
      }

      id = R.id.third_preview_view;
      ImageView thirdPreviewView = (ImageView) rootView.findViewById(id);
      if (thirdPreviewView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // The view with loading_view's ID must be a CallShowSettingAnimView for the cast to succeed.
      CallShowSettingAnimView loadingView = (CallShowSettingAnimView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root must be a FrameLayout or the
      // cast throws.
      return new DialogFaceNewUserBinding((FrameLayout) rootView, videoContainer, progressView, groupFirst, currentPreviewView, photoButton, groupSecond, secondPreviewView, thirdPreviewView, confirmButton, loadingLayout, loadingView);
    }
    // Converts the failing numeric ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
