/*
 * Binds the theme-show layout, a ConstraintLayout root with eight children: a load-failure view, a
 * LinearLayout, two TextViews, two Lottie animation views and two RecyclerViews. inflate inflates
 * the layout and passes it to bind, which looks the children up one by one in a fixed order. It
 * builds the binding only once every child is found. The first missing view ends the search, and
 * the thrown exception carries that view's resource name.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.LoadFailView;

import unnamed.StringDecoder;

public final class FragmentThemeShowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadFailView loadFailView;

  @NonNull
  public final LinearLayout loadingSetLayout;

  @NonNull
  public final TextView lottieText;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView lottieViewGuide;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final RecyclerView titleList;

  @NonNull
  public final TextView voiceTipText;

  /**
   * The fields are public and final, so callers read views straight from the binding and cannot
   * swap them after construction.
   */
  public FragmentThemeShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadFailView loadFailView, @NonNull LinearLayout loadingSetLayout,
      @NonNull TextView lottieText, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView lottieViewGuide, @NonNull RecyclerView contentList,
      @NonNull RecyclerView titleList, @NonNull TextView voiceTipText) {
    this.rootView = rootView;
    this.loadFailView = loadFailView;
    this.loadingSetLayout = loadingSetLayout;
    this.lottieText = lottieText;
    this.lottieView = lottieView;
    this.lottieViewGuide = lottieViewGuide;
    this.contentList = contentList;
    this.titleList = titleList;
    this.voiceTipText = voiceTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. addView then attaches it only when asked, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_theme_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeShowBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error message, because the block exits at the first null. If
    // loadFailView and loading_set_show exist but lottie_text does not, the later lookups never
    // run and id stays R.id.lottie_text.
    missingId: {
      id = R.id.loadFailView;
      LoadFailView loadFailView = (LoadFailView) rootView.findViewById(id);
      if (loadFailView == null) {
        break missingId;
      }

      id = R.id.loading_set_show;
      LinearLayout loadingSetLayout = (LinearLayout) rootView.findViewById(id);
      if (loadingSetLayout == null) {
        break missingId;
      }

      id = R.id.lottie_text;
      TextView lottieText = (TextView) rootView.findViewById(id);
      if (lottieText == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // lottie_view and lottie_view_guide are separate ids, so the layout needs both animation
      // views; finding one does not satisfy the other.
      id = R.id.lottie_view_guide;
      LottieAnimationView lottieViewGuide = (LottieAnimationView) rootView.findViewById(id);
      if (lottieViewGuide == null) {
        break missingId;
      }

      id = R.id.rv_content_list;
      RecyclerView contentList = (RecyclerView) rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.rv_title_list;
      RecyclerView titleList = (RecyclerView) rootView.findViewById(id);
      if (titleList == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView voiceTipText = (TextView) rootView.findViewById(id);
      if (voiceTipText == null) {
        break missingId;
      }

      // Reaching here means all eight lookups returned non-null views, and the root cast still
      // requires a ConstraintLayout root.
      return new FragmentThemeShowBinding((ConstraintLayout) rootView, loadFailView,
          loadingSetLayout, lottieText, lottieView, lottieViewGuide, contentList, titleList,
          voiceTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
