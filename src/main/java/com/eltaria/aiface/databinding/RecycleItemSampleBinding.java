/*
 * Wraps one recycle_item_sample row: a FrameLayout root and its ImageView, ivSample. Both inflate
 * methods build the tree and pass it to bind. bind finds the image by id before building the
 * holder, so a layout without iv_sample never yields a binding.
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
 * Holds the views of R.layout.recycle_item_sample.
 */
public final class RecycleItemSampleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSample;

  public RecycleItemSampleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSample) {
    this.rootView = rootView;
    this.ivSample = ivSample;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. Attaching happens only through addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recycle_item_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemSampleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sample;
      ImageView ivSample = (ImageView) rootView.findViewById(id);
      if (ivSample == null) {
        break missingId;
      }

      return new RecycleItemSampleBinding((FrameLayout) rootView, ivSample);
    }
    // The message carries the full resource name of iv_sample, the only id checked here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
