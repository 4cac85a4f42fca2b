/*
 * Binds twenty-one views of the item_theme_detail layout under a FrameLayout root, including a
 * LottieAnimationView, a CallShowSettingAnimView and several plain View bars and masks. The
 * inflate overloads create the tree and call bind. bind uses no labelled block: each view is
 * fetched and checked on its own, in field order, and the first null stops it with a
 * NullPointerException. The constructor is private, so instances come only from bind after all
 * twenty-one checks pass.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.CallShowSettingAnimView;
import unnamed.StringDecoder;

public final class ItemThemeDetailBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.view_video_item_cover, an id that does not match the field name, so renaming
   * either side breaks the lookup.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * Held as plain View, so any view class may carry pause_click_area; the same applies to
   * expandedMask, expandedTopBar and expandedBottomBar.
   */
  @NonNull
  public final View pauseClickArea;

  @NonNull
  public final ImageView ivPause;

  /**
   * Bound from R.id.loading_view, the same id that other layouts use for a LoadingView; in this
   * layout that id must hold a CallShowSettingAnimView.
   */
  @NonNull
  public final CallShowSettingAnimView loadingView;

  @NonNull
  public final View expandedMask;

  /**
   * Bound from R.id.view_video_item_back.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvChannelTip;

  @NonNull
  public final View expandedTopBar;

  /**
   * Bound from R.id.view_video_item_voice_switch.
   */
  @NonNull
  public final ImageView ivMute;

  /**
   * Bound from R.id.view_video_item_like, and held as a TextView rather than an image.
   */
  @NonNull
  public final TextView tvLike;

  @NonNull
  public final ImageView expandButton;

  /**
   * Held as a LottieAnimationView from the Lottie library, separate from the tvLike text.
   */
  @NonNull
  public final LottieAnimationView likeLottie;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * A FrameLayout slot under ad_container, distinct from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The primary and alternate action layouts are two separate LinearLayouts, each with its own
   * required id.
   */
  @NonNull
  public final LinearLayout primaryActionLayout;

  @NonNull
  public final LinearLayout alternateActionLayout;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView expandedTip;

  @NonNull
  public final ImageView ivSwipeHint;

  @NonNull
  public final View expandedBottomBar;

  /**
   * Private, so the only way in is bind, which passes only non-null views.
   */
  private ItemThemeDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover, @NonNull View pauseClickArea, @NonNull ImageView ivPause, @NonNull CallShowSettingAnimView loadingView, @NonNull View expandedMask, @NonNull ImageView ivBack, @NonNull TextView tvChannelTip, @NonNull View expandedTopBar, @NonNull ImageView ivMute, @NonNull TextView tvLike, @NonNull ImageView expandButton, @NonNull LottieAnimationView likeLottie, @NonNull LinearLayout infoLayout, @NonNull TextView tvTitle, @NonNull FrameLayout adContainer, @NonNull LinearLayout primaryActionLayout, @NonNull LinearLayout alternateActionLayout, @NonNull TextView actionButton, @NonNull TextView expandedTip, @NonNull ImageView ivSwipeHint, @NonNull View expandedBottomBar) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.pauseClickArea = pauseClickArea;
    this.ivPause = ivPause;
    this.loadingView = loadingView;
    this.expandedMask = expandedMask;
    this.ivBack = ivBack;
    this.tvChannelTip = tvChannelTip;
    this.expandedTopBar = expandedTopBar;
    this.ivMute = ivMute;
    this.tvLike = tvLike;
    this.expandButton = expandButton;
    this.likeLottie = likeLottie;
    this.infoLayout = infoLayout;
    this.tvTitle = tvTitle;
    this.adContainer = adContainer;
    this.primaryActionLayout = primaryActionLayout;
    this.alternateActionLayout = alternateActionLayout;
    this.actionButton = actionButton;
    this.expandedTip = expandedTip;
    this.ivSwipeHint = ivSwipeHint;
    this.expandedBottomBar = expandedBottomBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here, so that adding to the parent happens only through the flag below.
    View root = inflater.inflate(R.layout.item_theme_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeDetailBinding bind(@NonNull View rootView) {
    // The generic findViewById takes its type from the variable, so a view of another class under
    // this id throws ClassCastException at this assignment, not at the null check.
    ImageView ivCover = rootView.findViewById(R.id.view_video_item_cover);
    if (ivCover == null) {
      // The message comes from StringDecoder.decode alone, with no resource name appended, so it
      // is the throwing statement in the stack trace that shows which lookup failed.
      throw new NullPointerException(StringDecoder.decode(""));
    }

    View pauseClickArea = rootView.findViewById(R.id.pause_click_area);
    if (pauseClickArea == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView ivPause = rootView.findViewById(R.id.iv_pause);
    if (ivPause == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Must be a CallShowSettingAnimView, or the typed assignment throws ClassCastException.
    CallShowSettingAnimView loadingView = rootView.findViewById(R.id.loading_view);
    if (loadingView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    View expandedMask = rootView.findViewById(R.id.expanded_mask);
    if (expandedMask == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView ivBack = rootView.findViewById(R.id.view_video_item_back);
    if (ivBack == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvChannelTip = rootView.findViewById(R.id.tv_channel_tip);
    if (tvChannelTip == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    View expandedTopBar = rootView.findViewById(R.id.expanded_top_bar);
    if (expandedTopBar == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView ivMute = rootView.findViewById(R.id.view_video_item_voice_switch);
    if (ivMute == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvLike = rootView.findViewById(R.id.view_video_item_like);
    if (tvLike == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView expandButton = rootView.findViewById(R.id.expand_button);
    if (expandButton == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Must be a LottieAnimationView in this layout.
    LottieAnimationView likeLottie = rootView.findViewById(R.id.like_lottie);
    if (likeLottie == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    LinearLayout infoLayout = rootView.findViewById(R.id.info_layout);
    if (infoLayout == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
    if (adContainer == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    LinearLayout primaryActionLayout = rootView.findViewById(R.id.primary_action_layout);
    if (primaryActionLayout == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    LinearLayout alternateActionLayout = rootView.findViewById(R.id.alternate_action_layout);
    if (alternateActionLayout == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView actionButton = rootView.findViewById(R.id.action_button);
    if (actionButton == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView expandedTip = rootView.findViewById(R.id.expanded_tip);
    if (expandedTip == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageView ivSwipeHint = rootView.findViewById(R.id.iv_swipe_hint);
    if (ivSwipeHint == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    View expandedBottomBar = rootView.findViewById(R.id.expanded_bottom_bar);
    if (expandedBottomBar == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // By this point all twenty-one children are non-null; the root cast still throws
    // ClassCastException if the layout's top view is not a FrameLayout.
    return new ItemThemeDetailBinding((FrameLayout) rootView, ivCover, pauseClickArea, ivPause, loadingView, expandedMask, ivBack, tvChannelTip, expandedTopBar, ivMute, tvLike, expandButton, likeLottie, infoLayout, tvTitle, adContainer, primaryActionLayout, alternateActionLayout, actionButton, expandedTip, ivSwipeHint, expandedBottomBar);
  }
}
