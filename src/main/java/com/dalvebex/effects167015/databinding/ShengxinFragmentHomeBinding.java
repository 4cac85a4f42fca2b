/*
 * Gives typed access to the single RecyclerView in the shengxin_fragment_home layout. The inflate
 * overloads create the tree and delegate to bind. bind fails with a NullPointerException naming
 * rlv_template if that view is missing, or with a ClassCastException if the root is not a
 * ConstraintLayout.
 */
package com.dalvebex.effects167015.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.effects167015.R;

public final class ShengxinFragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlvTemplate;

  public ShengxinFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlvTemplate) {
    this.rootView = rootView;
    this.rlvTemplate = rlvTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShengxinFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since a null parent means no layout params are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShengxinFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shengxin_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShengxinFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block can only be left for rlv_template, but the same id bookkeeping
    // keeps the error path uniform.
    missingId: {
      id = R.id.rlv_template;
      RecyclerView rlvTemplate = (RecyclerView) rootView.findViewById(id);
      if (rlvTemplate == null) {
        break missingId;
      }

      return new ShengxinFragmentHomeBinding((ConstraintLayout) rootView, rlvTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
