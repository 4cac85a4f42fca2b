/*
 * Gives typed access to the title, policy text and agree and disagree buttons of one privacy
 * layout under its LinearLayout root. inflate creates the tree and passes it to bind. bind looks
 * up all four children before constructing, so no instance holds a null view.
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
 * Holds the views of R.layout.shuhong_dialog_privacy.
 */
public final class ShuhongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  /**
   * Assigns the views without checks; calling it directly bypasses bind's lookups.
   */
  public ShuhongDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText,
      @NonNull TextView policyText,
      @NonNull Button agreeButton,
      @NonNull Button disagreeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.policyText = policyText;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuhongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root detached, with its layout_ attributes unapplied, for the
    // caller to attach.
    return bind(inflater.inflate(R.layout.shuhong_dialog_privacy, null, false));
  }

  @NonNull
  public static ShuhongDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // The order is title, policy, agree, disagree. With policy_text and agree_button both
      // absent, the message names policy_text.
      id = R.id.title_text;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = (TextView) rootView.findViewById(id);
      if (policyText == null) {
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
      return new ShuhongDialogPrivacyBinding((LinearLayout) rootView,
          titleText, policyText, agreeButton, disagreeButton);
    }
    // Only a break reaches here. getResourceName throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
