/*
 * ViewBinding for the flash settings screen. inflate builds the view tree and always goes through
 * bind. bind looks up the switch, the included preview panel and the title bar by id in that order
 * and stops at the first one missing. It then throws a NullPointerException that names that id.
 * The preview panel is handed to LayoutFlashPreviewPanelBinding.bind, so a missing view inside it
 * fails there.
 */
package com.eltaria.module_flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.eltaria.module_flash.R;
import com.eltaria.module_flash.view.BaseCustomTitleBar;

/**
 * Holds the views of R.layout.activity_flash_setting; the included preview panel has its own
 * binding.
 */
public final class ActivityFlashSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat flashSwitch;

  @NonNull
  public final LayoutFlashPreviewPanelBinding previewPanel;

  @NonNull
  public final BaseCustomTitleBar titleBar;

  public ActivityFlashSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat flashSwitch, @NonNull LayoutFlashPreviewPanelBinding previewPanel,
      @NonNull BaseCustomTitleBar titleBar) {
    this.rootView = rootView;
    this.flashSwitch = flashSwitch;
    this.previewPanel = previewPanel;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the XML root's layout_ attributes are not applied against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with false and added by hand, so the view returned is the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_flash_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashSettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so breaking out leaves the id of the view not
    // found for the message below.
    missingId: {
      id = R.id.flash_switch;
      SwitchCompat flashSwitch = (SwitchCompat) rootView.findViewById(id);
      if (flashSwitch == null) {
        break missingId;
      }

      id = R.id.preview_panel;
      // The include's id names the included layout's root.
      View previewPanel = rootView.findViewById(id);
      if (previewPanel == null) {
        break missingId;
      }
      // The panel's children are checked here, and a missing one throws from the panel binding
      // with its own id.
      LayoutFlashPreviewPanelBinding previewPanelBinding =
          LayoutFlashPreviewPanelBinding.bind(previewPanel);

      id = R.id.title_bar;
      BaseCustomTitleBar titleBar = (BaseCustomTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type throws
      // ClassCastException.
      return new ActivityFlashSettingBinding((LinearLayout) rootView, flashSwitch,
          previewPanelBinding, titleBar);
    }
    // getResourceName gives the id in package:id/name form, for example ending in id/title_bar
    // when only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
