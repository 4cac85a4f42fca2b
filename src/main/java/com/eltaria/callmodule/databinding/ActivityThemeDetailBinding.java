/*
 * Binds the activity_theme_detail layout, whose FrameLayout root is the only view it holds.
 * inflate creates the tree, optionally adds it to a parent, and hands it to bind, which wraps it.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;

public final class ActivityThemeDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityThemeDetailBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeDetailBinding bind(@NonNull View rootView) {
    // No child views are required, so bind never throws a NullPointerException for a missing view;
    // it fails only through the cast if the root is not a FrameLayout.
    return new ActivityThemeDetailBinding((FrameLayout) rootView);
  }
}
