/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes six child views as final
 * fields: a container, a cover image, three TextViews and a TemplateLoadingAnimView. inflate
 * creates the tree and delegates to bind. bind resolves all six IDs in declaration order and
 * constructs the binding only when every one is present. Otherwise it throws, naming the first
 * missing ID. Nothing beyond the final references is stored.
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
import com.eltaria.aiface.view.TemplateLoadingAnimView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.fragment_template_detail.
 */
public final class FragmentTemplateDetailBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout. The root is a separate view from the child under
   * R.id.container, although both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView watchAdButton;

  /**
   * Declared as TemplateLoadingAnimView, so the view under R.id.track_button must be that class or
   * a subclass, whatever its name suggests.
   */
  @NonNull
  public final TemplateLoadingAnimView trackButton;

  public FragmentTemplateDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull ImageView coverView, @NonNull TextView primaryButton, @NonNull TextView secondaryButton, @NonNull TextView watchAdButton, @NonNull TemplateLoadingAnimView trackButton) {
    this.rootView = rootView;
    this.container = container;
    this.coverView = coverView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.watchAdButton = watchAdButton;
    this.trackButton = trackButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for parent without
    // adding it. addView then attaches it, and throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateDetailBinding bind(@NonNull View rootView) {
    // Order: container, cover, primary, secondary, watch_ad, track. id is set before each lookup,
    // so a break leaves it on the first ID that failed.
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

      id = R.id.primary_button;
      TextView primaryButton = (TextView) rootView.findViewById(id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = (TextView) rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Example: if the first four views exist but watch_ad_button does not, the block breaks with
      // id equal to R.id.watch_ad_button. track_button is never looked up, and the message names
      // watch_ad_button.
      id = R.id.watch_ad_button;
      TextView watchAdButton = (TextView) rootView.findViewById(id);
      if (watchAdButton == null) {
        break missingId;
      }

      id = R.id.track_button;
      TemplateLoadingAnimView trackButton = (TemplateLoadingAnimView) rootView.findViewById(id);
      if (trackButton == null) {
        break missingId;
      }

      return new FragmentTemplateDetailBinding((FrameLayout) rootView, container, coverView, primaryButton, secondaryButton, watchAdButton, trackButton);
    }
    // The int ID is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
