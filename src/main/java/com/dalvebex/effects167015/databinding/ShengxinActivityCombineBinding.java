/*
 * Wraps the views of the shengxin_activity_combine layout in typed final fields. Either inflate
 * overload builds the view tree and hands it to bind, which finds the six required children by ID
 * in a fixed order and only then calls the constructor. bind can also take a tree inflated
 * elsewhere. A built binding therefore never holds a null view.
 */
package com.dalvebex.effects167015.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.effects167015.R;

public final class ShengxinActivityCombineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFg;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvReselect;

  public ShengxinActivityCombineBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImg, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivFg, @NonNull TextView tvDownload, @NonNull TextView tvReselect) {
    this.rootView = rootView;
    this.flImg = flImg;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivFg = ivFg;
    this.tvDownload = tvDownload;
    this.tvReselect = tvReselect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShengxinActivityCombineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShengxinActivityCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent lend its layout params while attachment waits
    // for the check below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.shengxin_activity_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShengxinActivityCombineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, which
    // the error path below reports.
    missingId: {
      id = R.id.fl_img;
      FrameLayout flImg = (FrameLayout) rootView.findViewById(id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_fg;
      ImageView ivFg = (ImageView) rootView.findViewById(id);
      if (ivFg == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = (TextView) rootView.findViewById(id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_reselect;
      TextView tvReselect = (TextView) rootView.findViewById(id);
      if (tvReselect == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout, otherwise a
      // ClassCastException is thrown.
      return new ShengxinActivityCombineBinding((LinearLayout) rootView, flImg, ivBack, ivBg, ivFg,
          tvDownload, tvReselect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named: if every view were absent, the message
    // would cite fl_img.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
