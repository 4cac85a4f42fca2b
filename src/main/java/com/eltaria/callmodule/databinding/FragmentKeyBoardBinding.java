/*
 * Binds the keyboard layout, a LinearLayout root with a text input and a close image, to typed
 * fields. inflate inflates the layout and passes it to bind, which looks up both children in order
 * and throws if either is absent.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.callmodule.R;

import unnamed.StringDecoder;

public final class FragmentKeyBoardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final ImageView closeImage;

  public FragmentKeyBoardBinding(@NonNull LinearLayout rootView, @NonNull EditText inputText,
      @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_key_board, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss: if edt_input is found but iv_close_keyboard
    // is not, id is left at R.id.iv_close_keyboard and the exception names that id.
    missingId: {
      id = R.id.edt_input;
      EditText inputText = (EditText) rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.iv_close_keyboard;
      ImageView closeImage = (ImageView) rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises a
      // ClassCastException.
      return new FragmentKeyBoardBinding((LinearLayout) rootView, inputText, closeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
