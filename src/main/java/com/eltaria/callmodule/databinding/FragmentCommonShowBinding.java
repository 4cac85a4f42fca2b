/*
 * Binds the single loading_view child of the fragment_common_show layout under a FrameLayout root.
 * Both inflate overloads hand the new tree to bind, which either returns the binding or throws a
 * NullPointerException naming loading_view.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import com.eltaria.callmodule.ui.view.LoadingView;

import com.eltaria.callmodule.R;

import unnamed.StringDecoder;

public final class FragmentCommonShowBinding implements ViewBinding {
  /**
   * Private root, returned through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  private FragmentCommonShowBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here and redone below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonShowBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break always means id is R.id.loading_view.
    missingId: {
      id = R.id.loading_view;
      // The cast throws ClassCastException if the view under this id is not a LoadingView.
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentCommonShowBinding((FrameLayout) rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
