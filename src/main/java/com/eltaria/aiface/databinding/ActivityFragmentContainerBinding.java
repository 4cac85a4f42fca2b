/*
 * Binds the fragment-container layout's root FrameLayout together with its container frame and
 * back button. inflate builds the tree and passes it to bind, and bind locates both children,
 * throwing with the resource name of the first one it cannot find.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_fragment_container.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView backButton;

  /**
   * Takes the views as given; no check ensures they belong to one tree.
   */
  public ActivityFragmentContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root FrameLayout that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root; addView below
    // handles attaching when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a missing back_button after a found fl_container reports
    // back_button.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout and throws ClassCastException if the layout's root is of
      // another type.
      return new ActivityFragmentContainerBinding((FrameLayout) rootView, flContainer, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
