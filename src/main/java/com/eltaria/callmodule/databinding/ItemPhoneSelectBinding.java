/*
 * Holds a LinearLayout root in a public, non-final field, and getRoot returns its current value as
 * the ViewBinding root.
 */
package com.eltaria.callmodule.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPhoneSelectBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
