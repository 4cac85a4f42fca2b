/*
 * Binds the dialog_set_wallpaper layout: a LinearLayout root holding a Lottie animation view, a
 * close control typed as plain View, and confirm and title TextViews. The inflate overloads create
 * the tree, attach it on request, and hand it to bind, which resolves all four children or throws
 * naming the one it could not find.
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

public final class DialogSetWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View closeView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView titleView;

  private DialogSetWallpaperBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animationView,
      @NonNull View closeView, @NonNull TextView confirmButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.closeView = closeView;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done by hand afterwards, and fails in addView if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_set_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID in id before searching, so on break the throw below reports exactly
    // the view that failed; with animation_view and close_view present and confirm_button absent,
    // the message names confirm_button and title_view goes unchecked.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new DialogSetWallpaperBinding((LinearLayout) rootView, animationView, closeView,
          confirmButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
