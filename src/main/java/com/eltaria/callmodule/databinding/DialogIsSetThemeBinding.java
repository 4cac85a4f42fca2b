/*
 * Binds the dialog_is_set_theme layout, holding its LinearLayout root with cancel and confirm
 * TextViews. The inflate overloads inflate without attaching and defer to bind, which only returns
 * a holder once both buttons have been found.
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
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class DialogIsSetThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private so holders come only from bind, which has already null-checked both buttons.
   */
  private DialogIsSetThemeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIsSetThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIsSetThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_is_set_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIsSetThemeBinding bind(@NonNull View rootView) {
    // Cancel is searched before confirm; whichever is absent first throws a NullPointerException
    // built by StringDecoder, so a layout missing both reports at the cancel check.
    TextView cancelButton = rootView.findViewById(R.id.cancel_button);
    if (cancelButton == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView confirmButton = rootView.findViewById(R.id.confirm_button);
    if (confirmButton == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new DialogIsSetThemeBinding((LinearLayout) rootView, cancelButton, confirmButton);
  }
}
