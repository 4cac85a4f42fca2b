/*
 * Holds typed references to the recycle_item_feedback_dialog_item views: a FrameLayout root with a
 * title text view and an icon image view. inflate builds the layout and passes its root to bind,
 * which finds each child once so a holder or dialog can fill them without further lookups.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class RecycleItemFeedbackDialogItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  private RecycleItemFeedbackDialogItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemFeedbackDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemFeedbackDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params; addView runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycle_item_feedback_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemFeedbackDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, title then icon, so a break leaves the missing id in place
    // and its resource name is appended to the exception message.
    missingId: {
      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new RecycleItemFeedbackDialogItemBinding((FrameLayout) rootView, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
