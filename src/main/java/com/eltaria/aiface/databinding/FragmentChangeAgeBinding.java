/*
 * Wraps an inflated screen layout whose root is a ConstraintLayout and exposes four child views,
 * one of them a LottieAnimationView, as final fields. Inflation and binding are split: the inflate
 * overloads create the tree, optionally attach it, and delegate to bind. bind checks the required
 * IDs one by one and constructs the binding only after every one resolves. Callers reach all the
 * views through the fields and reach the root through getRoot.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_change_age.
 */
public final class FragmentChangeAgeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root view to that class. A different root
   * class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The class of this field comes from the Lottie library. bind casts the view found under
   * R.id.animation_view to it, so the layout must use that class or a subclass.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView startButton;

  public FragmentChangeAgeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentView, @NonNull ScrollView scrollView, @NonNull LottieAnimationView animationView, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.animationView = animationView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, which leaves the root detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, because attachToRoot is false. Attaching
    // happens through addView, which throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_change_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeAgeBinding bind(@NonNull View rootView) {
    // The lookup order is content, scroll, animation, start. id is reassigned before each lookup,
    // so at a break it holds the ID that failed.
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

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = (TextView) rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      return new FragmentChangeAgeBinding((ConstraintLayout) rootView, contentView, scrollView, animationView, startButton);
    }
    // Builds the exception text from the resource name of that ID. A layout missing start_button,
    // for example, reports start_button's name, but only if the three views looked up before it
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
