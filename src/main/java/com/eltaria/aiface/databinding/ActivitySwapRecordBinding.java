/*
 * Binds the swap-record layout, whose LinearLayout root contains a back button, a
 * SmartRefreshLayout, a RecyclerView, an ImageView stored as emptyLayout, and an ad frame. The
 * inflate overloads inflate the layout and hand the root to bind, and bind can also be used
 * directly on an existing tree. bind finds the five children in a fixed order and throws with the
 * resource name of the first missing one, so returned instances carry no null field.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_swap_record.
 */
public final class ActivitySwapRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView emptyLayout;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Copies the references as passed, without checks; nulls here would go undetected.
   */
  public ActivitySwapRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView emptyLayout, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root.
    return rootView;
  }

  @NonNull
  public static ActivitySwapRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwapRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is the layout's own root; if attachToParent
    // is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.activity_swap_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwapRecordBinding bind(@NonNull View rootView) {
    int id;
    // id names the current lookup, so if back_button and refresh_layout are found but
    // recycler_view is not, the message names recycler_view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The view with this ID must be a SmartRefreshLayout, or the cast throws ClassCastException
      // instead of reaching the break.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Because the field is typed ImageView, the view with ID empty_layout must be an ImageView
      // or the cast fails.
      ImageView emptyLayout = (ImageView) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups found their view; the root must be a LinearLayout for
      // the cast.
      return new ActivitySwapRecordBinding((LinearLayout) rootView, backButton, refreshLayout, recyclerView, emptyLayout, adContainer);
    }
    // Resolves the failing ID to its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
