/*
 * Gives typed access to the content text and agree and reject buttons of one privacy layout under
 * its LinearLayout root. inflate builds the tree and passes it to bind. bind finds all three
 * children before constructing, so each returned binding holds non-null views.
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
 * Holds the views of R.layout.heyu_dialog_privacy.
 */
public final class HeyuDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button rejectButton;

  /**
   * Stores the views with no checks; bind is what guarantees they come from one tree.
   */
  public HeyuDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText,
      @NonNull Button agreeButton,
      @NonNull Button rejectButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.agreeButton = agreeButton;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent returns the root detached and leaves its layout_ attributes
    // unapplied.
    return bind(inflater.inflate(R.layout.heyu_dialog_privacy, null, false));
  }

  @NonNull
  public static HeyuDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // findViewById also matches the root itself and any descendant; a match of the wrong type
      // throws ClassCastException.
      id = R.id.content_text;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.agree_button;
      Button agreeButton = (Button) rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.reject_button;
      Button rejectButton = (Button) rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown.
      return new HeyuDialogPrivacyBinding((LinearLayout) rootView,
          contentText, agreeButton, rejectButton);
    }
    // Runs only after a break. getResourceName throws Resources.NotFoundException for an id
    // missing from these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
