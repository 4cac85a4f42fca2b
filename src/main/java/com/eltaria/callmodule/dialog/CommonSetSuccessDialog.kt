/*
 * Shows a confirmation dialog whose message depends on an integer state, plays a Lottie animation
 * and, when enabled, loads an ad into a container. initViews starts the ad load first, then the
 * animation, then sets the text for the state and wires the confirm button. The ad handler created
 * in loadAd is kept in a field so that dismiss can destroy it after running dismissCallback.
 */
package com.eltaria.callmodule.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.DialogCommonSetSuccessBinding
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdListener
import unnamed.AdManager2
import unnamed.AdSwitch
import unnamed.AdViewBinder
import unnamed.EventTracker
import unnamed.StringDecoder

/**
 * Only states 3 to 7 change the message; any other value leaves the text from the layout.
 */
class CommonSetSuccessDialog(val activity: FragmentActivity, private val state: Int) :
    BindingDialog<DialogCommonSetSuccessBinding>(activity)
{

    override fun initViews() {

        loadAd()
        setupLottie()
        when (state) {
            5 -> binding.tvContent.text =
                StringDecoder.decode("")

            // State 6 also swaps the confirm button's background.
            6 -> {
                binding.tvContent.text = StringDecoder.decode("")
                binding.btnConfirm.setBackgroundResource(R.drawable.bg_btn_wx_call_gradient_trial_horizontal)
            }

            3 -> binding.tvContent.text =
                StringDecoder.decode("")

            4 -> binding.tvContent.text =
                StringDecoder.decode("")

            7 -> binding.tvContent.text =
                StringDecoder.decode("")

            else -> {}
        }

        // The flag and event are only handled when ads are not yet closed and VideoRingtoneHelper
        // reports no support; setting the flag makes later clicks skip this branch, and the dialog
        // dismisses on every click.
        binding.btnConfirm.setOnClickListener { v ->
            if (!AdManager2.isAdClosed() && !(VideoRingtoneHelper.isSupported(activity))) {
                AdManager2.setAdClosed(true)
                EventTracker.send(
                    StringDecoder.decode(""),""
                )

            }
            dismiss()
        }

    }

    /**
     * Runs after super.dismiss() on each dismiss call; null means nothing extra runs.
     */
    var dismissCallback: (() -> Unit)? = null
    override fun dismiss() {
        super.dismiss()
        dismissCallback?.let { it() }
        // adHandler stays null when AdSwitch is off or loadAd never ran, so destroy is skipped.
        if (adHandler != null) {
            adHandler!!.destroy()
        }
    }

    private var adHandler: XYAdHandler? = null

    fun loadAd() {

        // Returning here means no handler is created and the container keeps its layout
        // visibility.
        if (!AdSwitch.isEnabled()) return
        val adViewBinder = AdViewBinder()
        adViewBinder.setActivity(binding.adContainer)
        adHandler = XYAdHandler(
            activity,
            XYAdRequest(StringDecoder.decode("")),
            adViewBinder,
            object : AdListener() {
                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                }

                // The container is made visible only once loading succeeds, then the same handler
                // shows the ad.
                override fun onAdLoaded() {
                    binding.adContainer.visibility = View.VISIBLE
                    adHandler?.show(activity)
                }

                override fun onAdClosed() {}
            })

        adHandler?.load()
    }

    override fun createBinding() {
        setBinding(DialogCommonSetSuccessBinding.inflate(layoutInflater))
    }

    fun setupLottie() {
        // The image-assets folder is set before the animation so its images resolve from that
        // folder.
        binding.lottieView.setImageAssetsFolder(StringDecoder.decode(""))
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        binding.lottieView.visibility = View.VISIBLE
        binding.lottieView.playAnimation()
    }

    companion object
}
