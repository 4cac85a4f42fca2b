/*
 * Wraps the activity_fake_virtual_in_call layout, exposing its FrameLayout root and two
 * ImageViews, avatar and background. The inflate overloads inflate without attaching, optionally
 * add the root to a parent, then call bind, which checks both views exist before building the
 * holder.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;

/** Holds the views of R.layout.activity_fake_virtual_in_call. */
public final class ActivityFakeVirtualInCallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  private ActivityFakeVirtualInCallBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar, @NonNull ImageView background) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; passing attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_fake_virtual_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeVirtualInCallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, avatar then background; each stores its ID in id first, so on a break
    // the error names the first missing view, e.g. a layout lacking avatar reports avatar even if
    // background is also gone.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      return new ActivityFakeVirtualInCallBinding((FrameLayout) rootView, avatar, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
