/*
 * Binds the face-template dialog's layout, a FrameLayout root holding a preview frame, a plain
 * video-area view, two TemplateLoadingAnimView instances, a close icon, a reward text button and a
 * content frame. The inflate overloads build the tree and delegate to bind, which resolves the
 * seven children in order. bind throws with the resource name of the first missing ID, so a
 * returned instance has every field set.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.eltaria.aiface.view.TemplateLoadingAnimView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.dialog_face_template.
 */
public final class DialogFaceTemplateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final View videoArea;

  @NonNull
  public final TemplateLoadingAnimView titleView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView rewardButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TemplateLoadingAnimView loadingView;

  /**
   * Stores the views directly, with no checks that they came from one tree.
   */
  public DialogFaceTemplateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout previewContainer, @NonNull View videoArea, @NonNull TemplateLoadingAnimView titleView, @NonNull ImageView closeButton, @NonNull TextView rewardButton, @NonNull FrameLayout contentLayout, @NonNull TemplateLoadingAnimView loadingView) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.videoArea = videoArea;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.rewardButton = rewardButton;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root.
    return rootView;
  }

  @NonNull
  public static DialogFaceTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root; a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_face_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so a break reports the first absent child in the order
    // preview_container, video_area, title_view, close_button, reward_button, content_layout,
    // loading_view.
    missingId: {
      id = R.id.preview_container;
      FrameLayout previewContainer = (FrameLayout) rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.video_area;
      // No cast is applied here, so a view of any type with this ID satisfies the lookup; only its
      // absence breaks out.
      View videoArea = rootView.findViewById(id);
      if (videoArea == null) {
        break missingId;
      }

      id = R.id.title_view;
      // title_view and loading_view both must be TemplateLoadingAnimView instances, or their casts
      // throw ClassCastException.
      TemplateLoadingAnimView titleView = (TemplateLoadingAnimView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reward_button;
      TextView rewardButton = (TextView) rootView.findViewById(id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TemplateLoadingAnimView loadingView = (TemplateLoadingAnimView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a FrameLayout.
      return new DialogFaceTemplateBinding((FrameLayout) rootView, previewContainer, videoArea, titleView, closeButton, rewardButton, contentLayout, loadingView);
    }
    // Gives the package-qualified resource name of the missing ID, such as one ending in
    // ":id/reward_button", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
