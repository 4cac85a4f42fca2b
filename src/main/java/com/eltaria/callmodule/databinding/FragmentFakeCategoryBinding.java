/*
 * Binds a FakeCategoryTabView and a ViewPager2 from the fragment_fake_category layout under a
 * LinearLayout root. Every inflate path ends in bind. bind looks up tab_view and then view_pager,
 * and for the first one absent it throws a NullPointerException whose message names that id.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.eltaria.callmodule.R;
import com.eltaria.callmodule.fakepage.view.FakeCategoryTabView;

/** Holds the views of R.layout.fragment_fake_category. */
public final class FragmentFakeCategoryBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, also open as a public field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FakeCategoryTabView tabView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentFakeCategoryBinding(@NonNull LinearLayout rootView, @NonNull FakeCategoryTabView tabView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that a parent can lend layout params without the view being
    // added; the flag below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fake_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFakeCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup, so the error names tab_view or view_pager, whichever
    // was first missing.
    missingId: {
      id = R.id.tab_view;
      // Throws ClassCastException if the view under this id is not a FakeCategoryTabView.
      FakeCategoryTabView tabView = (FakeCategoryTabView) rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentFakeCategoryBinding((LinearLayout) rootView, tabView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
