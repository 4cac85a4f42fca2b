/*
 * Holds typed references to the layout_call_show_setting_anim views: a LinearLayout root with a
 * Lottie animation view and a text view. The inflate overloads inflate the layout, optionally add
 * it to the parent, and hand the root to bind, which resolves each child once.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class LayoutCallShowSettingAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textView;

  private LayoutCallShowSettingAnimBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallShowSettingAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallShowSettingAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; adding happens below, and only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.layout_call_show_setting_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallShowSettingAnimBinding bind(@NonNull View rootView) {
    // lottie_view is checked before text_view, and whichever is missing first throws at once;
    // unlike the labeled-block bindings, no resource name is appended to the message.
    LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
    if (lottieView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView textView = rootView.findViewById(R.id.text_view);
    if (textView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // rootView must be a LinearLayout, or this cast throws.
    return new LayoutCallShowSettingAnimBinding((LinearLayout) rootView, lottieView, textView);
  }
}
