/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes a back ImageView, a
 * TemplateCategoryTabView and a ViewPager2 as final fields. The inflate overloads create the tree,
 * attach it if asked, and hand it to bind. bind looks up the three children in order and
 * constructs the binding only if all are found. A missing child produces an exception carrying its
 * resource name.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.eltaria.aiface.view.TemplateCategoryTabView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_template_category.
 */
public final class FragmentTemplateCategoryBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * The view under R.id.tab_view must be a TemplateCategoryTabView or a subclass, or the cast in
   * bind throws.
   */
  @NonNull
  public final TemplateCategoryTabView tabView;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentTemplateCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TemplateCategoryTabView tabView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabView = tabView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false give a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent supplies layout params only. Attaching is done by
    // addView, which throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_template_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateCategoryBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the three lookups (back, tab, pager). When the block breaks
    // it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tab_view;
      TemplateCategoryTabView tabView = (TemplateCategoryTabView) rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // ViewPager2 comes from AndroidX. A view of another class under R.id.view_pager makes this
      // cast throw rather than take the null branch.
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTemplateCategoryBinding((LinearLayout) rootView, backButton, tabView, viewPager);
    }
    // The int ID is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
