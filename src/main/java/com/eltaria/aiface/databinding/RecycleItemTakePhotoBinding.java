/*
 * Holds one recycle_item_take_photo row, whose only tracked view is its FrameLayout root. Both
 * inflate methods build the tree and pass it to bind, which looks up nothing.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.recycle_item_take_photo.
 */
public final class RecycleItemTakePhotoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public RecycleItemTakePhotoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards, so a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.recycle_item_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemTakePhotoBinding bind(@NonNull View rootView) {
    // No child lookup can fail here. The only check is the cast, which throws ClassCastException
    // when the root is not a FrameLayout.
    return new RecycleItemTakePhotoBinding((FrameLayout) rootView);
  }
}
