/*
 * Binds the activity_setting_success_preview layout: its FrameLayout root plus a video container,
 * app-name text, close and confirm controls and a CallShowSettingAnimView loading view. inflate
 * creates the tree and optionally attaches it, then bind looks each child up and builds the
 * holder. The root is private and reachable only through getRoot.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.CallShowSettingAnimView;
import unnamed.StringDecoder;

public final class ActivitySettingSuccessPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CallShowSettingAnimView loadingView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ActivitySettingSuccessPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout videoContainer, @NonNull TextView tvAppName, @NonNull ImageView btnClose, @NonNull TextView btnConfirm, @NonNull CallShowSettingAnimView loadingView) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.tvAppName = tvAppName;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSuccessPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSuccessPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind can run on the bare tree; attaching, when asked, happens
    // after, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_success_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSuccessPreviewBinding bind(@NonNull View rootView) {
    // Each view is looked up and checked in turn, and the first one missing throws a
    // NullPointerException at once, so later views are not searched; the message comes from
    // StringDecoder rather than the resource name.
    FrameLayout videoContainer = rootView.findViewById(R.id.video_container);
    if (videoContainer == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
    if (tvAppName == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView btnClose = rootView.findViewById(R.id.btn_close);
    if (btnClose == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
    if (btnConfirm == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    CallShowSettingAnimView loadingView = rootView.findViewById(R.id.loading_view);
    if (loadingView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Casting the root to FrameLayout throws ClassCastException if the layout's top element is
    // some other view.
    return new ActivitySettingSuccessPreviewBinding((FrameLayout) rootView, videoContainer, tvAppName, btnClose, btnConfirm, loadingView);
  }
}
