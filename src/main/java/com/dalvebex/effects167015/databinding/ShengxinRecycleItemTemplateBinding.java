/*
 * Binds one shengxin_recycle_item_template layout, holding its ConstraintLayout root, an ImageView
 * and a TextView. inflate builds the tree without attaching unless asked, then bind looks up
 * iv_template before tv_confirm and passes both to the constructor.
 */
package com.dalvebex.effects167015.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.effects167015.R;

public final class ShengxinRecycleItemTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvConfirm;

  public ShengxinRecycleItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTemplate, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShengxinRecycleItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params to the root while leaving attachment
    // to the check below; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.shengxin_recycle_item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShengxinRecycleItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_template;
      ImageView ivTemplate = (ImageView) rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      // The permission dialog layout uses this same ID too, but findViewById searches only this
      // root and its descendants, so the lookups do not collide.
      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ShengxinRecycleItemTemplateBinding((ConstraintLayout) rootView, ivTemplate,
          tvConfirm);
    }
    // Reached when either lookup breaks out; if both views are missing, iv_template is named
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
