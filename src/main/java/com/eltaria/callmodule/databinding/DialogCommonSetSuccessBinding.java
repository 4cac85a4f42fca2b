/*
 * Binds the dialog_common_set_success layout, whose LinearLayout root holds a Lottie animation
 * view, a content text, a confirm button and a FrameLayout ad container. inflate builds the view
 * tree and optionally attaches it, and bind looks up all four children and builds the holder.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class DialogCommonSetSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private, so the only way to get an instance is bind, which passes non-null views.
   */
  private DialogCommonSetSuccessBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lottieView, @NonNull TextView tvContent, @NonNull TextView btnConfirm, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvContent = tvContent;
    this.btnConfirm = btnConfirm;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonSetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonSetSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the tree can be bound first; a true attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_common_set_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonSetSuccessBinding bind(@NonNull View rootView) {
    // The checks run top to bottom and throw a NullPointerException at the first missing child, so
    // a layout without lottie_view fails before tv_content is searched; the message comes from
    // StringDecoder, not from the ID's resource name.
    LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
    if (lottieView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvContent = rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
    if (btnConfirm == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
    if (adContainer == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The cast expects the dialog layout's root to be a LinearLayout.
    return new DialogCommonSetSuccessBinding((LinearLayout) rootView, lottieView, tvContent, btnConfirm, adContainer);
  }
}
