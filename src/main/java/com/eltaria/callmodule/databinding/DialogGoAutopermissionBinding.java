/*
 * Binds the dialog_go_autopermission layout to its LinearLayout root, a Lottie animation view and
 * a confirm TextView. inflate creates the tree, adds it to a parent only on request, and passes it
 * to bind, which checks both children before building the holder.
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

public final class DialogGoAutopermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView btnConfirm;

  private DialogGoAutopermissionBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animationView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoAutopermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoAutopermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_go_autopermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoAutopermissionBinding bind(@NonNull View rootView) {
    // The animation view is checked first and the confirm button second; the first one missing
    // throws a NullPointerException whose message comes from StringDecoder, and nothing after it
    // is searched.
    LottieAnimationView animationView = rootView.findViewById(R.id.animation_view);
    if (animationView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView btnConfirm = rootView.findViewById(R.id.btn_confirm);
    if (btnConfirm == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The root cast fails with ClassCastException unless the layout's top view is a LinearLayout.
    return new DialogGoAutopermissionBinding((LinearLayout) rootView, animationView, btnConfirm);
  }
}
