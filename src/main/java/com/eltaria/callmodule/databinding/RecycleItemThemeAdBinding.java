/*
 * Binds the recycle_item_theme_ad layout, whose root FrameLayout is its only bound view and also
 * serves as the container field; inflate creates it and passes its root to bind.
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
import unnamed.StringDecoder;

public final class RecycleItemThemeAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same view as the root, so anything added here is added directly to the root.
   */
  @NonNull
  public final FrameLayout container;

  private RecycleItemThemeAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemThemeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemThemeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_item_theme_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemThemeAdBinding bind(@NonNull View rootView) {
    // bind performs no child lookup and cannot fail on a missing id; only the FrameLayout cast can
    // throw.
    FrameLayout container = (FrameLayout) rootView;
    return new RecycleItemThemeAdBinding((FrameLayout) rootView, container);
  }
}
