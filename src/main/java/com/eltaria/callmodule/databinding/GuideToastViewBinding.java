/*
 * Holds a FrameLayout root in a public, non-final field and returns it from getRoot as the
 * ViewBinding root.
 */
package com.eltaria.callmodule.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideToastViewBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
