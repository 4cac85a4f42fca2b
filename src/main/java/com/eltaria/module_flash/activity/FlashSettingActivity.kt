/*
 * Screen for the call flash setting. It has an on/off switch whose change is stored only after a
 * permission grant, and three seek bars for count, interval and delay, loaded from and saved to
 * PreferenceHelper under the "call" key. Preview starts FlashController with the current bar
 * values and uses the button's text as its on/off state; when the flash completes, the text is
 * reset. Save writes the three values and closes the screen, and leaving the screen always stops
 * the flash.
 */
package com.eltaria.module_flash.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.module_flash.databinding.ActivityFlashSettingBinding
import com.eltaria.module_flash.view.FlashSeekbar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.CallSettingsCache
import unnamed.FlashController
import unnamed.PermissionHelper2
import unnamed.PreferenceHelper
import unnamed.StatusBarHelper
import unnamed.ToastHelper

class FlashSettingActivity : AbstractActivity<ActivityFlashSettingBinding>(),
    FlashSeekbar.SeekbarListener {

    override fun inflateBinding(inflater: LayoutInflater): ActivityFlashSettingBinding =
        ActivityFlashSettingBinding.inflate(inflater)

    override fun initView() {
        StatusBarHelper.setLightMode(this, false)
        binding.titleBar.setOnBackClickListener { onBackClick(it) }

        // 初始化开关状态
        val callEnable = CallSettingsCache.isEnabled("call")
        // The checked state is set before the listener is attached, so loading the saved value
        // does not trigger a permission request.
        binding.flashSwitch.isChecked = callEnable
        binding.flashSwitch.setOnCheckedChangeListener { btn, checked ->
            onSwitchChanged(btn, checked)
        }

        // 初始化 PreferenceHelper 并同步进度
        PreferenceHelper.init()

        binding.previewPanel.countSeekbar.apply {
            setListener(this@FlashSettingActivity)
            max = 20
            progress = PreferenceHelper.getCount("call")
        }
        binding.previewPanel.intervalSeekbar.apply {
            setListener(this@FlashSettingActivity)
            max = 14
            progress = PreferenceHelper.getInterval("call")
        }
        binding.previewPanel.delaySeekbar.apply {
            setListener(this@FlashSettingActivity)
            max = 15
            progress = PreferenceHelper.getDelay("call")
        }

        setupListeners()
    }

    /**
     * Bars hold raw steps and the labels convert them, so the count label runs 0 to 20, interval
     * 100 to 1500ms and delay 0 to 1500ms.
     */
    override fun onProgressChanged(seekBar: FlashSeekbar?, progress: Int) {
        // Each branch compares against one bar; a null or unmatched bar falls through with no
        // label change.
        when (seekBar) {
            binding.previewPanel.countSeekbar -> {
                binding.previewPanel.countLabel.text = "${progress}次"
            }

            binding.previewPanel.intervalSeekbar -> {
                // The interval step is offset by one, so step 0 shows 100ms rather than 0 and step
                // 14 shows 1500ms.
                binding.previewPanel.intervalLabel.text = "${(progress + 1) * 100}ms"
            }

            binding.previewPanel.delaySeekbar -> {
                // Delay step 0 shows 0ms and step 15 shows 1500ms.
                binding.previewPanel.delayLabel.text = "${progress * 100}ms"
            }
        }
    }

    override fun onStopTrackingTouch() {
    }

    private fun setupListeners() {
        binding.previewPanel.previewButton.setOnClickListener { onPreviewClick(it) }
        binding.previewPanel.saveButton.setOnClickListener { onSaveClick(it) }
    }

    @SensorsDataInstrumented
    private fun onPreviewClick(v: View) {
        // The branch depends on the exact label string, since the text is the only record of
        // whether a preview is running.
        if (binding.previewPanel.previewButton.text == "预览") {
            // Raw step values go in as they are, not the milliseconds shown in the labels, with 0
            // as the last argument.
            FlashController.startFlash(
                binding.previewPanel.countSeekbar.progress,
                binding.previewPanel.intervalSeekbar.progress,
                binding.previewPanel.delaySeekbar.progress,
                0
            ) {
                // Posting to the button runs the text reset on the UI thread, whatever thread the
                // callback comes from.
                schedulePreviewReset()
            }
            binding.previewPanel.previewButton.text = "关闭预览"
        } else {
            binding.previewPanel.previewButton.text = "预览"
            FlashController.stopFlash()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun resetPreviewText() {
        binding.previewPanel.previewButton.text = "预览"
    }

    private fun schedulePreviewReset() {
        binding.previewPanel.previewButton.post { resetPreviewText() }
    }

    @SensorsDataInstrumented
    private fun onSaveClick(v: View) {
        // Raw step values are saved, in the same units the bars hold.
        PreferenceHelper.saveCount(
            "call",
            binding.previewPanel.countSeekbar.progress
        )
        PreferenceHelper.saveInterval(
            "call",
            binding.previewPanel.intervalSeekbar.progress
        )
        PreferenceHelper.saveDelay(
            "call",
            binding.previewPanel.delaySeekbar.progress
        )
        ToastHelper.show(this, "您已成功保存设置")
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running flash, even when no preview was started.
        FlashController.stopFlash()
    }


    @SensorsDataInstrumented
    private fun onSwitchChanged(btn: CompoundButton, checked: Boolean) {
        // A permission request is made on every toggle in either direction; the cached setting
        // changes only on grant.
        PermissionHelper2.request(
            this,
            "flash_permission_cache",
            object : PermissionHelper2.PermissionCallback() {
                override fun onDenied() {
                    super.onDenied()
                    if (checked) {
                        // Only a refused enable is reverted; changing isChecked here fires the
                        // listener again with false, which issues another request.
                        binding.flashSwitch.isChecked = false
                    }
                }

                override fun onGranted() {
                    CallSettingsCache.setEnabled("call", checked)
                    if (checked) {
                        ToastHelper.show(this@FlashSettingActivity, "已开启")
                    } else {
                        ToastHelper.show(this@FlashSettingActivity, "已关闭")
                    }
                }


            }

        )
        SensorsDataAutoTrackHelper.trackViewOnClick(btn)
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
