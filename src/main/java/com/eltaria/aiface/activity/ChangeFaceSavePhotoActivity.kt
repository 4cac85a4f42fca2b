/*
 * Shows a full-screen screen with an optional ad and a close button. initView runs the steps in
 * order: it stretches the window, loads an ad into the binding's ad container if AdSwitch allows
 * it, then makes the close button finish the activity. The loaded ad handler is kept in the ad
 * field.
 */
package com.eltaria.aiface.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.databinding.ActivityChangeFaceSaveBinding
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdLoader
import unnamed.AdSwitch
import unnamed.StringDecoder

@Route(path = "/aiface/ChangeFaceSavePhotoActivity")
class ChangeFaceSavePhotoActivity : AbstractActivity<ActivityChangeFaceSaveBinding>() {
    /**
     * Holds the handler returned by AdLoader.load, and stays null when AdSwitch is disabled.
     */
    @JvmField
    var ad:XYAdHandler? = null
    override fun inflateBinding(inflater: LayoutInflater): ActivityChangeFaceSaveBinding {
        return ActivityChangeFaceSaveBinding.inflate(inflater)
    }

    override fun initView() {
        setFullScreenLayout()
        loadAd(binding.adContainer)
        binding.closeButton.setOnClickListener {
            finish()
        }
    }
    fun setFullScreenLayout() {
        // Clearing the decor view's padding and setting both window dimensions to MATCH_PARENT
        // lets the content fill the whole screen.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }
    fun loadAd(adRoot: ViewGroup?) {
        if (!AdSwitch.isEnabled() ) {
            return
        }

        val adSpaceId = StringDecoder.decode("")
        ad = AdLoader.load(this, adSpaceId, adRoot)
    }

    fun onAdDismissed() {
    }

    /**
     * This override is empty and does not call super, so back presses do nothing and only the
     * close button finishes the activity.
     */
    override fun onBackPressed() {

    }


}
