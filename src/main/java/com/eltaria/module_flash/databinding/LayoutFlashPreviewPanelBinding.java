/*
 * ViewBinding for the flash preview panel. It holds a LinearLayout root and eight children: label
 * and FlashSeekbar pairs for count, delay and interval, plus the preview and save buttons. bind
 * finds them by id in declaration order and builds the binding only when all are present.
 * ActivityFlashSettingBinding calls bind on the included view. Only the three-argument inflate
 * exists, so a detached panel is inflated with null and false.
 */
package com.eltaria.module_flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltaria.module_flash.R;
import com.eltaria.module_flash.view.FlashSeekbar;

/**
 * Holds the views of R.layout.layout_flash_preview_panel, included by activity_flash_setting. The
 * two buttons bind as TextViews, so a Button or a plain TextView fits.
 */
public final class LayoutFlashPreviewPanelBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the panel layout's root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countLabel;

  @NonNull
  public final FlashSeekbar countSeekbar;

  @NonNull
  public final TextView delayLabel;

  @NonNull
  public final FlashSeekbar delaySeekbar;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final FlashSeekbar intervalSeekbar;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final TextView saveButton;

  public LayoutFlashPreviewPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView countLabel, @NonNull FlashSeekbar countSeekbar, @NonNull TextView delayLabel, @NonNull FlashSeekbar delaySeekbar, @NonNull TextView intervalLabel, @NonNull FlashSeekbar intervalSeekbar, @NonNull TextView previewButton, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.countLabel = countLabel;
    this.countSeekbar = countSeekbar;
    this.delayLabel = delayLabel;
    this.delaySeekbar = delaySeekbar;
    this.intervalLabel = intervalLabel;
    this.intervalSeekbar = intervalSeekbar;
    this.previewButton = previewButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlashPreviewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and added by hand, so the returned root is the panel itself;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.layout_flash_preview_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlashPreviewPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first id not found ends the block, and later views are not
    // checked.
    missingId: {
      id = R.id.count_label;
      TextView countLabel = (TextView) rootView.findViewById(id);
      if (countLabel == null) {
        break missingId;
      }

      id = R.id.count_seekbar;
      // A view with this id that is not a FlashSeekbar throws ClassCastException here; a missing
      // view gives null and the exception below.
      FlashSeekbar countSeekbar = (FlashSeekbar) rootView.findViewById(id);
      if (countSeekbar == null) {
        break missingId;
      }

      id = R.id.delay_label;
      TextView delayLabel = (TextView) rootView.findViewById(id);
      if (delayLabel == null) {
        break missingId;
      }

      id = R.id.delay_seekbar;
      FlashSeekbar delaySeekbar = (FlashSeekbar) rootView.findViewById(id);
      if (delaySeekbar == null) {
        break missingId;
      }

      id = R.id.interval_label;
      TextView intervalLabel = (TextView) rootView.findViewById(id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.interval_seekbar;
      FlashSeekbar intervalSeekbar = (FlashSeekbar) rootView.findViewById(id);
      if (intervalSeekbar == null) {
        break missingId;
      }

      id = R.id.preview_button;
      TextView previewButton = (TextView) rootView.findViewById(id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; labels and seekbars share types, so
      // swapping two still compiles.
      return new LayoutFlashPreviewPanelBinding((LinearLayout) rootView, countLabel, countSeekbar, delayLabel, delaySeekbar, intervalLabel, intervalSeekbar, previewButton, saveButton);
    }
    // The message names only the first absent view, for example delay_seekbar even when the count
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
