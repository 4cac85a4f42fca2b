/*
 * Shows a flashlight screen whose button toggles the flash through a view model, while the
 * background images follow that view model's on/off state. onCreate binds the views first, then
 * wires the click, the state observer and the back button, since each of these uses the bound
 * views. Clicks reach FlashController only through the view model; the screen calls the controller
 * directly only on teardown.
 */
package com.eltaria.module_flash.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.eltaria.module_flash.FlashLightViewModel
import com.eltaria.module_flash.R
import com.eltaria.module_flash.view.BaseCustomTitleBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.FlashController

class FlashLightActivity : AppCompatActivity() {

    /**
     * Constructed directly rather than through a ViewModelProvider, so it lives and dies with this
     * activity instance and is not kept across configuration changes.
     */
    private val vm by lazy { FlashLightViewModel() }

    private var backgroundLayout: RelativeLayout? = null
    private var openImage: ImageView? = null
    private var lightImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_flash_light)
        backgroundLayout = findViewById(R.id.flash_light_bg)
        openImage = findViewById(R.id.flash_iv_open)
        lightImage = findViewById(R.id.flash_iv_light)
        initListener()
        initEvent()
        initTitleBar()
    }

    private fun initListener() {
        openImage?.setOnClickListener(this::onOpenClick)
    }

    @SensorsDataInstrumented
    private fun onOpenClick(v: View) {
        vm.toggleFlash()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun initEvent() {
        // The observer is bound to this activity's lifecycle, so images update only while the
        // screen is active; any view left null is skipped silently.
        vm.flashState.observe(this) { flashing ->
            if (flashing) {
                backgroundLayout?.setBackgroundResource(R.drawable.flash_light_open_bg)
                openImage?.setBackgroundResource(R.drawable.flash_light_open_sos)
                lightImage?.setBackgroundResource(R.drawable.flash_light_open)
            } else {
                backgroundLayout?.setBackgroundResource(R.drawable.flash_light_close_bg)
                openImage?.setBackgroundResource(R.drawable.flash_light_close_sos)
                lightImage?.setBackgroundResource(R.drawable.flash_light_close)
            }
        }
    }

    private fun initTitleBar() {
        // The non-null assertion makes a layout without this id fail at startup.
        val titleBar: BaseCustomTitleBar = findViewById(R.id.base_title_bar)!!
        titleBar.setOnBackClickListener(this::onBackClick)
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        // The flash that this screen started ends with it, so a recreated screen starts closed and dark.
        if (vm.flashState.value == true) FlashController.stopFlash()
        super.onDestroy()
    }
}
