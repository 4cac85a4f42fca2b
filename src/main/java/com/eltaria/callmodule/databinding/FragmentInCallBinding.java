/*
 * Binds the number and location TextViews, the return and hang-up ImageViews and a CallView from
 * the fragment_in_call layout under a FrameLayout root. Only the three-argument inflate exists,
 * and it feeds the new tree to bind. bind checks the five ids in order and throws a
 * NullPointerException naming the first one missing. The public constructor can build a binding
 * without those checks.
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
import com.eltaria.callmodule.call.CallView;

import unnamed.StringDecoder;

public final class FragmentInCallBinding implements ViewBinding {
  /**
   * Public, so it can be read directly as well as through getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView returnButton;

  @NonNull
  public final ImageView hangUpButton;

  @NonNull
  public final CallView callView;

  public FragmentInCallBinding(@NonNull FrameLayout rootView,
      @NonNull TextView phoneNumberText,
      @NonNull TextView locationText,
      @NonNull ImageView returnButton,
      @NonNull ImageView hangUpButton,
      @NonNull CallView callView) {
    this.rootView = rootView;
    this.phoneNumberText = phoneNumberText;
    this.locationText = locationText;
    this.returnButton = returnButton;
    this.hangUpButton = hangUpButton;
    this.callView = callView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params during inflation, but attaching is left to the flag below,
    // which throws if it is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInCallBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed; if in_call_location is missing, the error names
    // it and the ids after it are never looked up.
    missingId: {
      // The field phoneNumberText is bound from R.id.in_call_number, and locationText from
      // R.id.in_call_location.
      id = R.id.in_call_number;
      TextView phoneNumberText = (TextView) rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.in_call_location;
      TextView locationText = (TextView) rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.btn_return;
      ImageView returnButton = (ImageView) rootView.findViewById(id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.btn_hang_up;
      ImageView hangUpButton = (ImageView) rootView.findViewById(id);
      if (hangUpButton == null) {
        break missingId;
      }

      id = R.id.call_view;
      // The cast needs the view under call_view to be a CallView, or ClassCastException is thrown
      // before the null check.
      CallView callView = (CallView) rootView.findViewById(id);
      if (callView == null) {
        break missingId;
      }

      // Also throws ClassCastException if the root is not a FrameLayout.
      return new FragmentInCallBinding((FrameLayout) rootView, phoneNumberText, locationText, returnButton, hangUpButton, callView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message from StringDecoder.decode with the resource name of the missing id appended.
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
