/*
 * Gives typed access to the title, privacy text and agree and disagree buttons of one privacy
 * layout under its LinearLayout root. inflate creates the tree and hands it to bind. bind looks up
 * every child before constructing, so an instance never holds a null view.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/**
 * Holds the views of R.layout.hezexin_dialog_privacy.
 */
public final class HezexinDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  /**
   * Keeps the views as passed; only bind checks that each one exists.
   */
  public HezexinDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText,
      @NonNull TextView privacyText,
      @NonNull Button agreeButton,
      @NonNull Button disagreeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.privacyText = privacyText;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HezexinDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no LayoutParams from its layout_ attributes,
    // so the caller attaches it.
    return bind(inflater.inflate(R.layout.hezexin_dialog_privacy, null, false));
  }

  @NonNull
  public static HezexinDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // The order is title, privacy, agree, disagree. If title_text is present but privacy_text is
      // absent, the break leaves id at privacy_text.
      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = (TextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.agree_button;
      Button agreeButton = (Button) rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      Button disagreeButton = (Button) rootView.findViewById(id);
      if (disagreeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown.
      return new HezexinDialogPrivacyBinding((LinearLayout) rootView,
          titleText, privacyText, agreeButton, disagreeButton);
    }
    // Reached only by a break. The name comes back in package:type/entry form, and an unknown id
    // throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
