/*
 * Wraps an inflated screen layout whose root is a ConstraintLayout and exposes four child views as
 * final fields. Either inflate overload creates the tree, can attach it to a parent, and then
 * passes it to bind. bind finds each child by ID in a fixed order and builds the binding only when
 * all four are present. Otherwise it throws, naming the first ID that is absent. The fields are
 * final and nothing else is stored.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_beauty.
 */
public final class FragmentBeautyBinding implements ViewBinding {
  /**
   * bind casts the root view to ConstraintLayout, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Cast from whatever sits under R.id.player_container. A view of another class there throws
   * ClassCastException, while a missing view takes the null branch.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView uploadButton;

  public FragmentBeautyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentView, @NonNull ScrollView scrollView, @NonNull FrameLayout playerContainer, @NonNull TextView uploadButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.playerContainer = playerContainer;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the addView below is the only place the root joins
    // parent. attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyBinding bind(@NonNull View rootView) {
    // Example: content_view and scroll_view are found but player_container is not. At the break id
    // equals R.id.player_container and the message names it. upload_button is never looked up.
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = (FrameLayout) rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.upload_button;
      TextView uploadButton = (TextView) rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      return new FragmentBeautyBinding((ConstraintLayout) rootView, contentView, scrollView, playerContainer, uploadButton);
    }
    // The ID is converted to its resource name for the message. The result is a
    // NullPointerException even though no null reference was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
