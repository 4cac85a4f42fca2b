/*
 * Binds the views of activity_camera, including a CameraX PreviewView and two ConstraintLayout
 * groups. Both inflate overloads route through bind, which checks nine ids in a fixed order and
 * throws on the first one missing; the resulting fields never change after construction.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_camera.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * PreviewView from CameraX's view library shows the camera feed.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView shutterButton;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRetake;

  /**
   * A Group's visibility applies to every view it references, so one call can show or hide a whole
   * set.
   */
  @NonNull
  public final Group groupCapture;

  @NonNull
  public final Group groupResult;

  /**
   * Looked up last in bind, so its absence is reported only when the eight earlier ids are all
   * present.
   */
  @NonNull
  public final ImageView ivPreview;

  public ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull PreviewView previewView, @NonNull ImageView shutterButton, @NonNull ImageView btnClose, @NonNull ImageView btnSwitchCamera, @NonNull TextView btnCancel, @NonNull TextView btnRetake, @NonNull Group groupCapture, @NonNull Group groupResult, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.shutterButton = shutterButton;
    this.btnClose = btnClose;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnCancel = btnCancel;
    this.btnRetake = btnRetake;
    this.groupCapture = groupCapture;
    this.groupResult = groupResult;
    this.ivPreview = ivPreview;
  }

  /**
   * Returns the same root that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: with true, inflate would return the parent rather than this
    // layout's root. A non-null parent still supplies LayoutParams, and a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.preview_view;
      // A view with this id but another class makes the cast throw ClassCastException, not the
      // missing-id error.
      PreviewView previewView = (PreviewView) rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.shutter_button;
      ImageView shutterButton = (ImageView) rootView.findViewById(id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageView btnSwitchCamera = (ImageView) rootView.findViewById(id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      TextView btnRetake = (TextView) rootView.findViewById(id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.group_capture;
      Group groupCapture = (Group) rootView.findViewById(id);
      if (groupCapture == null) {
        break missingId;
      }

      id = R.id.group_result;
      Group groupResult = (Group) rootView.findViewById(id);
      if (groupResult == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityCameraBinding((ConstraintLayout) rootView, previewView, shutterButton, btnClose, btnSwitchCamera, btnCancel, btnRetake, groupCapture, groupResult, ivPreview);
    }
    // getResourceName turns the int id into a readable name such as package:id/preview_view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
