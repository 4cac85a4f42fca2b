/*
 * Binds the dialog_defaultcall_tip layout to a holder with its LinearLayout root and two
 * TextViews, a title and a content line. inflate produces the tree and bind checks both texts
 * exist before the holder is built.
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

public final class DialogDefaultcallTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  private DialogDefaultcallTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultcallTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultcallTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_defaultcall_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultcallTipBinding bind(@NonNull View rootView) {
    // Title is searched before content, and a missing one throws straight away with a
    // StringDecoder message, so content is never looked up when the title is absent.
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView tvContent = rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Needs the layout root to be a LinearLayout, else the cast throws.
    return new DialogDefaultcallTipBinding((LinearLayout) rootView, tvTitle, tvContent);
  }
}
