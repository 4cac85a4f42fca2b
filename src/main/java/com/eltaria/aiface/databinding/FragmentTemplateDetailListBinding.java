/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes nine child views as final
 * fields. These include a SmartRefreshLayout, a ViewPager2, two RecyclerViews, two tab TextViews
 * and a TemplateLoadingAnimView. The inflate overloads create the tree, optionally attach it, and
 * pass it to bind. bind resolves each ID in declaration order and calls the constructor only after
 * all nine are found. A missing view ends the lookup and throws with that view's name, so callers
 * never see a partly filled binding.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.eltaria.aiface.view.TemplateLoadingAnimView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_template_detail_list.
 */
public final class FragmentTemplateDetailListBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout with another root class fails with
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * SmartRefreshLayout comes from the com.scwang library. The view under R.id.refresh_layout must
   * be that class or a subclass, or the cast in bind throws.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final TextView tvTitle;

  /**
   * tabOne and tabTwo are two separate IDs looked up independently, and each must be a TextView.
   */
  @NonNull
  public final TextView tabOne;

  /**
   * rvTop and rvBottom come from separate IDs, rv_top and rv_bottom, and each is cast to
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tabTwo;

  @NonNull
  public final RecyclerView rvBottom;

  /**
   * Typed as TemplateLoadingAnimView, so the view under R.id.message_view in this layout must be
   * that class. The same ID name is cast to LoadingView in FragmentSwapSuccessDetailBinding, which
   * binds a different layout.
   */
  @NonNull
  public final TemplateLoadingAnimView messageView;

  public FragmentTemplateDetailListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 viewPager, @NonNull LinearLayout layoutBanner, @NonNull TextView tvTitle, @NonNull TextView tabOne, @NonNull RecyclerView rvTop, @NonNull TextView tabTwo, @NonNull RecyclerView rvBottom, @NonNull TemplateLoadingAnimView messageView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
    this.layoutBanner = layoutBanner;
    this.tvTitle = tvTitle;
    this.tabOne = tabOne;
    this.rvTop = rvTop;
    this.tabTwo = tabTwo;
    this.rvBottom = rvBottom;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false give a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent serves only to build layout params. addView attaches
    // afterwards and throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_template_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateDetailListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup across all nine steps: refresh, pager, banner, title, tab one,
    // top list, tab two, bottom list, message. A break leaves it naming the first one missing.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = (LinearLayout) rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tab_one;
      TextView tabOne = (TextView) rootView.findViewById(id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = (RecyclerView) rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tab_two;
      TextView tabTwo = (TextView) rootView.findViewById(id);
      if (tabTwo == null) {
        break missingId;
      }

      // Example: if every view up to tab_two exists but rv_bottom does not, the block breaks with
      // id equal to R.id.rv_bottom. message_view is never looked up, and the error names
      // rv_bottom.
      id = R.id.rv_bottom;
      RecyclerView rvBottom = (RecyclerView) rootView.findViewById(id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.message_view;
      TemplateLoadingAnimView messageView = (TemplateLoadingAnimView) rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      return new FragmentTemplateDetailListBinding((FrameLayout) rootView, refreshLayout, viewPager, layoutBanner, tvTitle, tabOne, rvTop, tabTwo, rvBottom, messageView);
    }
    // The int ID is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
