/*
 * Wraps the special-permission layout, whose root is a FrameLayout with no child views bound by
 * id. The one-argument inflate inflates with no parent and no attaching; the three-argument form
 * inflates and passes the root to bind, which only checks for null and casts.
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

public final class FragmentSpecialPermissionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentSpecialPermissionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialPermissionBinding bind(@NonNull View rootView) {
    // With no child lookups, the only failure case is a null root, which is rejected before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    return new FragmentSpecialPermissionBinding((FrameLayout) rootView);
  }
}
