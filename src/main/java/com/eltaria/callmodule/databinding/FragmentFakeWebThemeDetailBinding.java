/*
 * Binds a WebView, a LoadingView, two ImageViews, a plain View and a FrameLayout container from
 * the fragment_fake_web_theme_detail layout under a FrameLayout root. Inflation goes through the
 * three-argument inflate into bind. bind checks the six ids in field order and throws a
 * NullPointerException naming the first id whose view is absent.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.LoadingView;

/** Holds the views of R.layout.fragment_fake_web_theme_detail. */
public final class FragmentFakeWebThemeDetailBinding implements ViewBinding {
  /**
   * Public root; getRoot returns this same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Held as plain View, so the more_button id may name any view class without breaking bind.
   */
  @NonNull
  public final View moreButton;

  @NonNull
  public final ImageView coverImage;

  /**
   * A FrameLayout inside the root, separate from the root itself, which is also a FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  private FragmentFakeWebThemeDetailBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull LoadingView loadingView, @NonNull ImageView closeButton, @NonNull View moreButton, @NonNull ImageView coverImage, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingView = loadingView;
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.coverImage = coverImage;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFakeWebThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFakeWebThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never attached here; the flag below adds
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fake_web_theme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFakeWebThemeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id moves with each lookup, so after a break it names the first view missing; if web_view is
    // absent, none of the other five ids are checked.
    missingId: {
      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.close_button;
      // close_button must be an ImageView, since a view of another class under this id throws
      // ClassCastException here.
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      // No cast, matching the View field, so only a missing view can fail this step.
      View moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new FragmentFakeWebThemeDetailBinding((FrameLayout) rootView, webView, loadingView, closeButton, moreButton, coverImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
