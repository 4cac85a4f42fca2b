/*
 * Holds typed references to the view_video_player views: a FrameLayout root holding a
 * VideoTextureView and an overlay view. inflate creates the layout and passes it to bind, which
 * resolves both children once for callers.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import com.eltaria.callmodule.ui.media.VideoTextureView;
import unnamed.StringDecoder;

public final class ViewVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoTextureView textureView;

  /**
   * Typed as a plain View, so any widget carrying the overlay id satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  private ViewVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull VideoTextureView textureView, @NonNull View overlay) {
    this.rootView = rootView;
    this.textureView = textureView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView runs only when attaching is requested.
    View root = inflater.inflate(R.layout.view_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
    // texture_view is looked up before overlay; whichever is absent first throws, with no resource
    // name in the message.
    VideoTextureView textureView = rootView.findViewById(R.id.texture_view);
    if (textureView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    View overlay = rootView.findViewById(R.id.overlay);
    if (overlay == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The cast fails unless the layout root is a FrameLayout.
    return new ViewVideoPlayerBinding((FrameLayout) rootView, textureView, overlay);
  }
}
