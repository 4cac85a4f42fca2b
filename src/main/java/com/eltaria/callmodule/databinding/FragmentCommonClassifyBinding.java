/*
 * Binds a CategoryTabView and a ViewPager2 from the fragment_common_classify layout under a
 * LinearLayout root. Inflation goes through one path, bind, which checks the two ids in order. A
 * missing view stops it with a NullPointerException that carries the failed id's resource name, so
 * the binding exists only when both views were found.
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
import com.eltaria.callmodule.ui.view.CategoryTabView;
import unnamed.StringDecoder;

public final class FragmentCommonClassifyBinding implements ViewBinding {
  /**
   * Private; exposed only as the LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CategoryTabView categoryTab;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCommonClassifyBinding(@NonNull LinearLayout rootView, @NonNull CategoryTabView categoryTab, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.categoryTab = categoryTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so that adding to parent happens only below and only when asked;
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonClassifyBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is the id of the first view that findViewById did not return, for example
    // R.id.category_tab when the tab view is absent.
    missingId: {
      id = R.id.category_tab;
      CategoryTabView categoryTab = (CategoryTabView) rootView.findViewById(id);
      if (categoryTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new FragmentCommonClassifyBinding((LinearLayout) rootView, categoryTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
