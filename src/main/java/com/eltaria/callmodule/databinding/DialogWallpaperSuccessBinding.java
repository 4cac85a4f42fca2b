/*
 * Binds the dialog_wallpaper_success layout, whose LinearLayout root holds a content TextView, an
 * ImageTextView and a FrameLayout ad container. inflate builds the tree and bind checks the three
 * children in order before returning the holder.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.view.ImageTextView;
import unnamed.StringDecoder;

public final class DialogWallpaperSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageTextView imageText;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private; only bind calls it, after each view has passed its null check.
   */
  private DialogWallpaperSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView contentView, @NonNull ImageTextView imageText, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.imageText = imageText;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added to the parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wallpaper_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperSuccessBinding bind(@NonNull View rootView) {
    // Checks run content, image text, ad container; the first missing one throws a
    // NullPointerException with a StringDecoder message, and the later ones are not searched, so a
    // layout without content_view fails before image_text is looked at.
    TextView contentView = rootView.findViewById(R.id.content_view);
    if (contentView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    ImageTextView imageText = rootView.findViewById(R.id.image_text);
    if (imageText == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    FrameLayout adContainer = rootView.findViewById(R.id.ad_container);
    if (adContainer == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // Casting the root expects the layout's top element to be a LinearLayout.
    return new DialogWallpaperSuccessBinding((LinearLayout) rootView, contentView, imageText, adContainer);
  }
}
