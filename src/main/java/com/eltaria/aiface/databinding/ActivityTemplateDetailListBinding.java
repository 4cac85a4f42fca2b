/*
 * Binds the template-detail-list layout, a FrameLayout root with a FragmentContainerView, a back
 * icon and an ad frame, to typed fields. Both inflate overloads end in bind, and bind resolves the
 * three children in order. It throws with the resource name of the first one it cannot find, so an
 * instance from inflate or bind has all three.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_template_detail_list.
 */
public final class ActivityTemplateDetailListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores the given views without checks.
   */
  public ActivityTemplateDetailListBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView ivBack, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root.
    return rootView;
  }

  @NonNull
  public static ActivityTemplateDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root for bind to cast; when
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateDetailListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so if fragment_container is found but iv_back is not, the
    // message names iv_back.
    missingId: {
      id = R.id.fragment_container;
      // The view with this ID must be a FragmentContainerView, or the cast throws instead of
      // breaking.
      FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a FrameLayout.
      return new ActivityTemplateDetailListBinding((FrameLayout) rootView, fragmentContainer, ivBack, adContainer);
    }
    // Produces the readable, package-qualified resource name of the missing ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
