/*
 * Shows a non-cancelable success dialog with a text, an ad slot and an animated image button,
 * reporting a screen event chosen by type and by the new-user flag. onCreate fills the text,
 * starts the ad load and tracks the screen; initViews wires the button, which reports a click for
 * type 7, calls callback with true and dismisses. The ad handler from loadAd is registered right
 * away, shown when loaded if the activity is alive, and destroyed when the window detaches.
 */
package com.eltaria.callmodule.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.eltaria.callmodule.databinding.DialogWallpaperSuccessBinding
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdLoader
import unnamed.AdViewBinder
import unnamed.EventTracker
import unnamed.AdLoader.SimpleAdListener
import unnamed.StringDecoder
import unnamed.hide

class SettingSuccessDialog(val activity: Activity, private val content: String = StringDecoder.decode(""),
                           private val callback: (Boolean) -> Unit,
                           private val type: Int = 3,
                           private val isFromNewUser: Boolean = false) : BindingDialog<DialogWallpaperSuccessBinding>(activity) {

    private var adHandler: XYAdHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses cannot cancel it, so closing goes through the image button, which also
        // invokes callback.
        setCancelable(false)
        applyWrapContent()
        binding.contentView.text = content
        loadAd()
        // Type 3, the default, picks one of two screen events by isFromNewUser, type 7 has its own
        // event, and any other type tracks nothing.
        when(type) {
            3 -> {
                if (isFromNewUser) {
                    EventTracker.trackScreen(
                        StringDecoder.decode("")
                    )
                } else {
                    EventTracker.trackScreen(
                        StringDecoder.decode("")
                    )
                }
            }
            7 -> {
                EventTracker.trackScreen(
                    StringDecoder.decode("")
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the ad when the dialog leaves the window.
        adHandler?.destroy()
    }

    override fun initViews() {
        binding.imageText.setup()
        binding.imageText.setOnClickListener {
            if (type == 7) {
                EventTracker.trackClick(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            callback(true)
            dismiss()
        }
        binding.imageText.play()
    }

    fun loadAd() {
        val viewBinder = AdViewBinder()
        viewBinder.setActivity(binding.adContainer)
        val xyAdRequest = XYAdRequest(StringDecoder.decode(""))
        adHandler = AdLoader.load(activity, xyAdRequest, viewBinder.container, object : SimpleAdListener() {
            override fun onAdLoaded() {
                // Skips showing on a destroyed activity, since the load reply may arrive after it
                // is gone.
                if (!activity.isDestroyed) {
                    binding.adContainer.visibility = View.VISIBLE
                    adHandler?.let {
                        AdLoader.showOn(it, activity)
                    }
                }
            }

            override fun onAdClosed() {
                binding.adContainer.hide()
            }
        })
        adHandler?.let {
            AdLoader.register(it)
        }
    }

    override fun createBinding() {
        setBinding(DialogWallpaperSuccessBinding.inflate(layoutInflater))
    }
}
