/*
 * Gives typed access to the title, content text and agree and reject buttons of one privacy layout
 * under its LinearLayout root. inflate builds the tree and hands it to bind. bind resolves each
 * child before constructing, so a returned binding holds four non-null views.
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
 * Holds the views of R.layout.rally_dialog_privacy.
 */
public final class RallyDialogPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnReject;

  /**
   * Keeps the views as passed; only bind checks that they exist.
   */
  public RallyDialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull TextView tvContent,
      @NonNull Button btnAgree,
      @NonNull Button btnReject) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnAgree = btnAgree;
    this.btnReject = btnReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RallyDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached, and its layout_ attributes get no
    // LayoutParams until the caller attaches it.
    return bind(inflater.inflate(R.layout.rally_dialog_privacy, null, false));
  }

  @NonNull
  public static RallyDialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the thrown message names the first missing id.
    missingId: {
      // findViewById searches the whole subtree; a view of another type under this id throws
      // ClassCastException at the cast.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      Button btnAgree = (Button) rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      Button btnReject = (Button) rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or ClassCastException is thrown.
      return new RallyDialogPrivacyBinding((LinearLayout) rootView,
          tvTitle, tvContent, btnAgree, btnReject);
    }
    // Reached only by a break. getResourceName gives the package:type/entry name and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
