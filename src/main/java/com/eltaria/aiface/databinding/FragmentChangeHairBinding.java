/*
 * Wraps an inflated screen layout whose root is a ConstraintLayout and exposes four child views as
 * final fields. inflate creates the tree, attaches it to a parent if asked, and hands it to bind.
 * bind resolves each view by ID and constructs the binding only when all four are found. A missing
 * view stops the lookup at once and raises an exception that carries that view's resource name.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_change_hair.
 */
public final class FragmentChangeHairBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so another root class raises ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under R.id.top_view and cast to LinearLayout. If that ID is on a view of a different
   * class, the cast throws.
   */
  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView actionButton;

  public FragmentChangeHairBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout topView, @NonNull ScrollView scrollView, @NonNull FrameLayout videoContainer, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.topView = topView;
    this.scrollView = scrollView;
    this.videoContainer = videoContainer;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeHairBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeHairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is always false, parent serves only as the source of layout params
    // here. Attaching is left to addView, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_change_hair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeHairBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup and keeps the last value when the block is left by break.
    // That is how the error names the first absent view in the order top, scroll, video, action.
    int id;
    missingId: {
      id = R.id.top_view;
      LinearLayout topView = (LinearLayout) rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = (TextView) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentChangeHairBinding((ConstraintLayout) rootView, topView, scrollView, videoContainer, actionButton);
    }
    // The int ID is converted to its resource name so the message names the view that is missing
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
