/*
 * Binds the image-selector layout, a LinearLayout root holding an ad frame, a back button and a
 * RecyclerView, to typed fields. inflate inflates the layout detached and passes the root to bind,
 * which looks up each child by ID in order. The first ID it fails to find is turned into its
 * resource name and thrown, so a returned instance has all three children.
 */
package com.eltaria.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eltaria.aiface.R;

/**
 * Holds the views of R.layout.activity_image_selector.
 */
public final class ActivityImageSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adCard;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the views directly; unlike bind, it checks nothing.
   */
  public ActivityImageSelectorBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adCard, @NonNull ImageView backButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so this always returns the layout's root for
    // bind; with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Because each step sets id first, a break reports the missing view; if both ad_card and
    // recycler_view were absent, ad_card is reported since it is checked first.
    missingId: {
      id = R.id.ad_card;
      FrameLayout adCard = (FrameLayout) rootView.findViewById(id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityImageSelectorBinding((LinearLayout) rootView, adCard, backButton, recyclerView);
    }
    // Builds the exception message from the resource name, such as "<package>:id/recycler_view"
    // for a missing list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
