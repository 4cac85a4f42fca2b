/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes six child views as final
 * fields, two of them LoadingView instances from another module. inflate creates the tree,
 * attaches it to a parent if asked, and delegates to bind. bind resolves each ID in declaration
 * order and calls the constructor only when all six are found. The first absent view stops the
 * lookup and raises an exception that names it.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.eltaria.callmodule.ui.view.LoadingView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_swap_success_detail.
 */
public final class FragmentSwapSuccessDetailBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout. This field is the root, distinct from the child found
   * under R.id.container, though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView shareButton;

  /**
   * messageView and resultPlayer share the class LoadingView. bind casts each view found under its
   * own ID to that class, so the layout must use LoadingView or a subclass at both IDs.
   */
  @NonNull
  public final LoadingView messageView;

  @NonNull
  public final LoadingView resultPlayer;

  public FragmentSwapSuccessDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView coverView, @NonNull TextView confirmButton, @NonNull TextView shareButton, @NonNull LoadingView messageView, @NonNull LoadingView resultPlayer) {
    this.rootView = rootView;
    this.container = container;
    this.coverView = coverView;
    this.confirmButton = confirmButton;
    this.shareButton = shareButton;
    this.messageView = messageView;
    this.resultPlayer = resultPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwapSuccessDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwapSuccessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only to build layout params. addView attaches
    // afterwards and throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_swap_success_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwapSuccessDetailBinding bind(@NonNull View rootView) {
    // Order: container, cover, confirm, share, message, result. id holds the current ID, so a
    // break leaves it naming the first view not found.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover_view;
      ImageView coverView = (ImageView) rootView.findViewById(id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = (TextView) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.message_view;
      LoadingView messageView = (LoadingView) rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      // Example: if message_view is found but result_player is not, id is R.id.result_player at
      // the break. No binding is created, and the five views already found are not returned.
      id = R.id.result_player;
      LoadingView resultPlayer = (LoadingView) rootView.findViewById(id);
      if (resultPlayer == null) {
        break missingId;
      }

      return new FragmentSwapSuccessDetailBinding((FrameLayout) rootView, container, coverView, confirmButton, shareButton, messageView, resultPlayer);
    }
    // The resource name of the failing ID becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
