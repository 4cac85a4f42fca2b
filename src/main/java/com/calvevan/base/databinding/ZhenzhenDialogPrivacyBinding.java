/*
 * Gives typed access to the title view, privacy text and agree and disagree buttons of one privacy
 * layout under its LinearLayout root. inflate builds the tree and hands it to bind. bind looks up
 * all four children before constructing, so every returned binding holds non-null views.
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
 * Holds the views of R.layout.zhenzhen_dialog_privacy.
 */
public final class ZhenzhenDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button disagreeButton;

  /**
   * Assigns the views as passed; calling it directly skips the lookups in bind.
   */
  public ZhenzhenDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleView,
      @NonNull TextView privacyText,
      @NonNull Button agreeButton,
      @NonNull Button disagreeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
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
  public static ZhenzhenDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root detached, and its layout_ attributes
    // are not applied until the caller attaches it.
    return bind(inflater.inflate(R.layout.zhenzhen_dialog_privacy, null, false));
  }

  @NonNull
  public static ZhenzhenDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // findViewById searches the whole subtree in the order title, privacy, agree, disagree; a
      // view of another type under an id throws ClassCastException.
      id = R.id.title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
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
      return new ZhenzhenDialogPrivacyBinding((LinearLayout) rootView,
          titleView, privacyText, agreeButton, disagreeButton);
    }
    // Reached only by a break. The name is in package:type/entry form, and an unknown id throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
