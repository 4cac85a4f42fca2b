/*
 * Binds the theme-list layout: a FrameLayout root holding a refresh container, a load-failure
 * view, a loading view and the RecyclerView of themes. inflate inflates the layout and calls bind,
 * which resolves the four children by id in a fixed order. It builds the binding only when all
 * four are found; otherwise it throws an exception whose message ends with the first missing id's
 * resource name.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.LoadFailView;
import com.eltaria.callmodule.ui.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.StringDecoder;

public final class FragmentThemeListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LoadFailView loadFailView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView themeList;

  /**
   * Views are stored as given, with no lookup or checks; bind is the path that verifies them.
   */
  public FragmentThemeListBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LoadFailView loadFailView,
      @NonNull LoadingView loadingView, @NonNull RecyclerView themeList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.loadFailView = loadFailView;
    this.loadingView = loadingView;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and attaching happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeListBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id names the view that failed.
    // For example, a layout lacking loading_view leaves id at R.id.loading_view even though
    // list_refresh and loadFailView were found.
    missingId: {
      id = R.id.list_refresh;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.loadFailView;
      LoadFailView loadFailView = (LoadFailView) rootView.findViewById(id);
      if (loadFailView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rv_theme_list;
      RecyclerView themeList = (RecyclerView) rootView.findViewById(id);
      if (themeList == null) {
        break missingId;
      }

      return new FragmentThemeListBinding((FrameLayout) rootView, refreshLayout, loadFailView,
          loadingView, themeList);
    }
    // getResources().getResourceName turns the numeric id back into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
