/*
 * Wraps an inflated screen layout whose root is a ConstraintLayout and exposes four child views as
 * final fields. The inflate overloads create the tree and delegate to bind. bind looks up the
 * title bar, scroll view, player container and start button in that order. It constructs the
 * binding only when all four exist and otherwise throws with the first missing ID. The object
 * holds no state beyond these final references.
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
 * Holds the views of R.layout.fragment_fix_picture.
 */
public final class FragmentFixPictureBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout. A root of any other class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Cast to LinearLayout from the view under R.id.title_bar. A view of another class with that ID
   * makes the cast throw.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView startButton;

  public FragmentFixPictureBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout titleBar, @NonNull ScrollView scrollView, @NonNull FrameLayout playerContainer, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.playerContainer = playerContainer;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFixPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false leave the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFixPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params, and attachToRoot
    // stays false. Attaching is done by addView, which throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_fix_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFixPictureBinding bind(@NonNull View rootView) {
    // Example: if only start_button is absent, the first three lookups succeed and id ends as
    // R.id.start_button when the block breaks. The message then names start_button.
    int id;
    missingId: {
      id = R.id.title_bar;
      LinearLayout titleBar = (LinearLayout) rootView.findViewById(id);
      if (titleBar == null) {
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

      id = R.id.start_button;
      TextView startButton = (TextView) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      return new FragmentFixPictureBinding((ConstraintLayout) rootView, titleBar, scrollView, playerContainer, startButton);
    }
    // getResourceName gives the readable name of the ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
