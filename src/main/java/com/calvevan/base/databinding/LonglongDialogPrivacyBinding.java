/*
 * Gives typed access to the content text and agree and refuse buttons of one privacy layout under
 * its LinearLayout root. inflate creates the tree and passes it to bind. bind finds all three
 * children before constructing, so each instance holds non-null views.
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
 * Holds the views of R.layout.longlong_dialog_privacy.
 */
public final class LonglongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button refuseButton;

  /**
   * Stores the views as given with no checks; bind is the path that verifies them.
   */
  public LonglongDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText,
      @NonNull Button agreeButton,
      @NonNull Button refuseButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.agreeButton = agreeButton;
    this.refuseButton = refuseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent returns a detached root whose layout_ attributes are not
    // applied.
    return bind(inflater.inflate(R.layout.longlong_dialog_privacy, null, false));
  }

  @NonNull
  public static LonglongDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // The order is content, agree, refuse. If only refuse_button is absent, the first two
      // lookups pass and id still holds refuse_button when the break runs.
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

      id = R.id.refuse_button;
      Button refuseButton = (Button) rootView.findViewById(id);
      if (refuseButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown.
      return new LonglongDialogPrivacyBinding((LinearLayout) rootView,
          contentText, agreeButton, refuseButton);
    }
    // Runs only after a break. The name has package:type/entry form, and an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
