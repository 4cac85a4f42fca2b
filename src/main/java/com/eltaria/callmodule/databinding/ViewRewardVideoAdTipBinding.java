/*
 * Holds typed references to the view_reward_video_ad_tip views: a LinearLayout root with an icon
 * image and a message text. inflate builds the layout and hands its root to bind, which finds both
 * children once.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.eltaria.callmodule.R;
import unnamed.StringDecoder;

public final class ViewRewardVideoAdTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  private ViewRewardVideoAdTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardVideoAdTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardVideoAdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent still supplies layout params; it is added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_reward_video_ad_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardVideoAdTipBinding bind(@NonNull View rootView) {
    // icon_image is resolved before message_text, and the first one absent throws at once; the
    // message does not include which id was missing.
    ImageView iconImage = rootView.findViewById(R.id.icon_image);
    if (iconImage == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    TextView messageText = rootView.findViewById(R.id.message_text);
    if (messageText == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new ViewRewardVideoAdTipBinding((LinearLayout) rootView, iconImage, messageText);
  }
}
