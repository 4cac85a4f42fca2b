/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes a Banner, a RecyclerView and a
 * FrameLayout as final fields. The inflate overloads create the tree, attach it if asked, and pass
 * it to bind. bind resolves the three children by ID and constructs the binding only when all of
 * them are present. Otherwise it throws with the name of the first one missing.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.youth.banner.Banner;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_index.
 */
public final class FragmentIndexBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root class fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The Banner class comes from the com.youth.banner library. The view under R.id.banner must be
   * that class or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView funcGrid;

  @NonNull
  public final FrameLayout flContainer;

  public FragmentIndexBinding(@NonNull LinearLayout rootView, @NonNull Banner banner, @NonNull RecyclerView funcGrid, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.funcGrid = funcGrid;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so parent supplies only layout params. addView attaches the
    // root, and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Lookups run banner, func_grid, fl_container. Because id is set before each one, it names the
    // failing view when the block breaks.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.func_grid;
      RecyclerView funcGrid = (RecyclerView) rootView.findViewById(id);
      if (funcGrid == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = (FrameLayout) rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      return new FragmentIndexBinding((LinearLayout) rootView, banner, funcGrid, flContainer);
    }
    // The int ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
