/*
 * Holds one recycle_item_record row: a LinearLayout root with an ImageView and four TextViews,
 * btnAction among them. Either inflate method builds the tree and hands it to bind. bind finds
 * every child by id and only then creates the holder. The constructor does no lookups, so code
 * that builds a binding directly must already have all five views.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.recycle_item_record.
 */
public final class RecycleItemRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView btnAction;

  public RecycleItemRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTemplate, @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvTime, @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view later keeps the returned root the row
    // itself, not the parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recycle_item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The children are checked in a fixed order, and id is overwritten before each lookup. If
      // tv_status is missing, for example, the first two lookups succeed, the block is left at the
      // third, and the exception names tv_status.
      id = R.id.iv_template;
      ImageView ivTemplate = (ImageView) rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.btn_action;
      TextView btnAction = (TextView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, even
      // when all five children were found.
      return new RecycleItemRecordBinding((LinearLayout) rootView, ivTemplate, tvName, tvStatus, tvTime, btnAction);
    }
    // Every missing-child case reaches this point with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
