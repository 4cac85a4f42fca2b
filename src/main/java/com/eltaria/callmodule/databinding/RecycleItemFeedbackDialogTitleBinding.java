/*
 * Binds the recycle_item_feedback_dialog_title layout, whose root is itself the title TextView;
 * inflate builds it, optionally adds it to the parent, and passes it to bind.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class RecycleItemFeedbackDialogTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as the root, kept as a named field so callers can write binding.title.
   */
  @NonNull
  public final TextView title;

  private RecycleItemFeedbackDialogTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemFeedbackDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemFeedbackDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_item_feedback_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemFeedbackDialogTitleBinding bind(@NonNull View rootView) {
    // No child lookup is made and no id can be missing: the root is cast to TextView, which throws
    // if the layout's root is any other type.
    TextView title = (TextView) rootView;
    return new RecycleItemFeedbackDialogTitleBinding((TextView) rootView, title);
  }
}
