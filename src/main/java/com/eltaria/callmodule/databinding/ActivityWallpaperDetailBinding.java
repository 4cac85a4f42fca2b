/*
 * Binds the activity_wallpaper_detail layout: a FrameLayout root, back and set-wallpaper controls
 * typed as plain View, an ImageView preview and a CallShowSettingAnimView loading view. Both
 * inflate overloads end in bind, which resolves the four children before building the holder, so
 * every field of an instance is non-null.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.CallShowSettingAnimView;

public final class ActivityWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View, so any view class in the layout fits here; callers needing a subtype must cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnSetWallpaper;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final CallShowSettingAnimView loadingView;

  private ActivityWallpaperDetailBinding(@NonNull FrameLayout rootView, @NonNull View btnBack,
      @NonNull View btnSetWallpaper, @NonNull ImageView ivPreview, @NonNull CallShowSettingAnimView loadingView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSetWallpaper = btnSetWallpaper;
    this.ivPreview = ivPreview;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order; each stores its ID in id before searching, so when one
    // returns null the break leaves id naming that view. With btn_back present but
    // btn_set_wallpaper absent, the message names btn_set_wallpaper and the last two views are
    // never searched.
    missingId: {
      id = R.id.btn_back;
      View btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      View btnSetWallpaper = rootView.findViewById(id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CallShowSettingAnimView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivityWallpaperDetailBinding((FrameLayout) rootView, btnBack, btnSetWallpaper,
          ivPreview, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
