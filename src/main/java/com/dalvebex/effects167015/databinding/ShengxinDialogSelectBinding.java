/*
 * Binds the shengxin_dialog_select layout. inflate creates the ConstraintLayout tree, bind
 * resolves the two image views and two plain views by ID, and the constructor stores them in final
 * public fields that callers read directly.
 */
package com.dalvebex.effects167015.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.effects167015.R;

public final class ShengxinDialogSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * Kept as a plain View, so bind needs no cast for it and any widget type under that ID is
   * accepted.
   */
  @NonNull
  public final View viewSelectPicture;

  @NonNull
  public final View viewTakePicture;

  public ShengxinDialogSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull View viewSelectPicture, @NonNull View viewTakePicture) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.viewSelectPicture = viewSelectPicture;
    this.viewTakePicture = viewTakePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShengxinDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shengxin_dialog_select, parent, false);
    // Attaching happens after inflation, with the parent only lending layout params; a true flag
    // with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShengxinDialogSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_select_picture;
      // Unlike the image lookups, these two are not cast, so a type mismatch cannot fail here;
      // only a missing ID can.
      View viewSelectPicture = rootView.findViewById(id);
      if (viewSelectPicture == null) {
        break missingId;
      }

      id = R.id.view_take_picture;
      View viewTakePicture = rootView.findViewById(id);
      if (viewTakePicture == null) {
        break missingId;
      }

      return new ShengxinDialogSelectBinding((ConstraintLayout) rootView, ivBg, ivClose,
          viewSelectPicture, viewTakePicture);
    }
    // Reached only after a break; the message names the ID stored just before the failed lookup,
    // such as view_take_picture when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
