/*
 * Binds six views of the fragment_dial layout: three status TextViews, a badge TextView, a
 * FrameLayout container and an ImageView button, all under a LinearLayout root. Unlike bindings
 * that offer a single-argument inflate, this one has only the three-argument overload, and that
 * overload calls bind. bind checks the ids in field order and throws for the first one missing,
 * naming its resource.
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

import com.eltaria.callmodule.R;

import unnamed.StringDecoder;

public final class FragmentDialBinding implements ViewBinding {
  /**
   * Public here, so callers can read it directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView numberView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final TextView dialStatusView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final FrameLayout inCallContainer;

  @NonNull
  public final ImageView dialButton;

  public FragmentDialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView numberView,
      @NonNull TextView locationView,
      @NonNull TextView dialStatusView,
      @NonNull TextView badgeView,
      @NonNull FrameLayout inCallContainer,
      @NonNull ImageView dialButton) {
    this.rootView = rootView;
    this.numberView = numberView;
    this.locationView = locationView;
    this.dialStatusView = dialStatusView;
    this.badgeView = badgeView;
    this.inCallContainer = inCallContainer;
    this.dialButton = dialButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is attached only through the flag below; if
    // the flag is true and the parent is null, that call throws.
    View root = inflater.inflate(R.layout.fragment_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view; if tv_location is
    // absent, id is R.id.tv_location and the later ids are never checked.
    missingId: {
      id = R.id.tv_number;
      TextView numberView = (TextView) rootView.findViewById(id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView locationView = (TextView) rootView.findViewById(id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.tv_dial_status;
      TextView dialStatusView = (TextView) rootView.findViewById(id);
      if (dialStatusView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      TextView badgeView = (TextView) rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      // This id is in camel case, unlike the snake-case ids around it, and must match the layout
      // exactly as written.
      id = R.id.inCallContainer;
      FrameLayout inCallContainer = (FrameLayout) rootView.findViewById(id);
      if (inCallContainer == null) {
        break missingId;
      }

      id = R.id.btn_dial;
      ImageView dialButton = (ImageView) rootView.findViewById(id);
      if (dialButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentDialBinding((LinearLayout) rootView, numberView, locationView, dialStatusView, badgeView, inCallContainer, dialButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message from StringDecoder.decode with the missing view's resource name appended.
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
