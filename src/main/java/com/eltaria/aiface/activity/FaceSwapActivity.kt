/*
 * Runs one face swap for a routed template and shows its progress, the result or an error screen.
 * The view model's state LiveData drives the UI. Status 2 fills the progress bar, reports the
 * first result picture's URL and closes the screen. Status 3 shows an error layout whose button
 * either exits or goes through an interstitial ad before retrying. A CountDownTimer advances the
 * progress bar while the request runs, and onDestroy cancels it.
 */
package com.eltaria.aiface.activity

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.activity.AbstractActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eltaria.aiface.R
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.ActivityFaceSwapBinding
import com.eltaria.aiface.vm.FaceSwapViewModel
import unnamed.AdReporter
import unnamed.Analytics
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.EventTracker3
import unnamed.NetworkStatus
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.TemplateUrlHelper
import unnamed.ViewUtils

/**
 * ARouter opens this screen by this path, and the Autowired fields take their values from the
 * route's extras when injection runs.
 */
@Route(path = "/aiface/FaceSwapActivity")
class FaceSwapActivity : AbstractActivity<ActivityFaceSwapBinding>() {

    /**
     * Used only when swapType is 1; if it is null or empty, fromPage is sent as the single image
     * path instead.
     */
    @Autowired
    @JvmField
    var imagePaths: ArrayList<String>? = null

    @Autowired
    @JvmField
    var templatePreview: AIFaceTemplatePreview? = null

    /**
     * A value of 1 selects the imagePaths request and one exit event in reportExit; any other
     * value sends only fromPage.
     */
    @Autowired
    @JvmField
    var swapType: Int = 1

    @Autowired
    @JvmField
    var fromPage: String = ""

    /**
     * Set on the first state emission; until then onBackPressed ignores the back key.
     */
    private var resultReceived = false

    private val viewModel: FaceSwapViewModel by viewModels()

    private var countDownTimer: CountDownTimer? = null

    /**
     * Never reset, so a restarted timer continues from the count it had already reached.
     */
    private var progressCounter = 0
    /**
     * Before any state has arrived this does nothing; afterwards it logs the exit and closes like
     * a normal back press.
     */
    override fun onBackPressed() {
        if (resultReceived) {
            val effect = templatePreview?.templateName ?: ""
            Analytics.track(StringDecoder.decode(""), effect, StringDecoder.decode(""), AdReporter.typeName(swapType))
            reportExit()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    override fun initData() {
        // The observer is registered before startSwap so that the request's first emission is
        // handled.
        viewModel.state.observe(this) { state ->
            resultReceived = true
            ViewUtils.hide(binding.progressBar)
            ViewUtils.hide(binding.previewImage)
            // Runs on every emission, so status 2 cancels this timer right away and status 3
            // leaves it ticking behind the error layout.
            startProgressTimer()
            when (state.status) {
                2 -> {
                    // Without a template the observer returns before cancelling the timer or
                    // finishing.
                    val templatePreview = templatePreview ?: return@observe
                    cancelTimer()
                    binding.progressBar.progress = 100
                    // Expects at least one picture and builds the reported URL from the first one.
                    state.picComps?.let { picComps ->
                        EventTracker2.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to TemplateUrlHelper.fullUrl(templatePreview, picComps[0].url),
                            StringDecoder.decode("") to swapType)
                    }
                    finish()
                }
                3 -> showError(state.message)
            }
        }
        startSwap()

        viewModel.showBannerAd(this, binding.adContainer)
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)

        // Tapping the preview image logs the exit and closes the screen, like a back press after a
        // result.
        binding.previewImage.setOnClickListener {
            val effect = templatePreview?.templateName ?: ""
            Analytics.track(StringDecoder.decode(""), effect, StringDecoder.decode(""), AdReporter.typeName(swapType))
            reportExit()
            finish()
        }

        // Shows the template image, or a loading placeholder until it arrives, and lets Glide
        // cache it on disk.
        Glide.with(this)
            .load(templatePreview?.templateLink)
            .placeholder(R.drawable.icon_template_item_loading)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.resultImage)
        binding.lottieView.run {
            setAnimationFromUrl(StringDecoder.decode(""))
            playAnimation()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityFaceSwapBinding =
        ActivityFaceSwapBinding.inflate(inflater)

    /**
     * Chooses the exit event by swapType: 1 sends one event with an empty value, any other type a
     * different pair.
     */
    private fun reportExit() {
        if (swapType == 1) {
            EventTracker.track(StringDecoder.decode(""), "")
        } else {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    /**
     * The tracking call and the layout switch both run before the null check, so with no template
     * the result layout shows but no request is sent.
     */
    private fun startSwap() {
        val effect = templatePreview?.templateName ?: ""
        Analytics.track(StringDecoder.decode(""), effect, StringDecoder.decode(""), AdReporter.typeName(swapType))
        ViewUtils.hide(binding.loadingLayout)
        ViewUtils.show(binding.resultLayout)
        val templatePreview = templatePreview ?: return
        if (1 == swapType) {
            StringDecoder.decode("")
            val swapInfo = StringDecoder.decode("") + imagePaths + StringDecoder.decode("") + fromPage + StringDecoder.decode("")
            // Examples: imagePaths null or empty gives [fromPage], and ["a", "b"] is sent as it
            // is.
            viewModel.startSwap(
                this, templatePreview,
                if (imagePaths.isNullOrEmpty()) arrayListOf(fromPage) else imagePaths ?: return
            )
        } else {
            StringDecoder.decode("")
            val swapInfo = StringDecoder.decode("") + imagePaths + StringDecoder.decode("") + fromPage + StringDecoder.decode("")
            viewModel.startSwap(
                this, templatePreview,
                arrayListOf(fromPage)
            )
        }
    }

    /**
     * Only a connected device whose ad did not show gets the toast without a retry. Offline
     * (false, any) or an ad that was shown (true, true) both call startSwap again.
     */
    private fun onInterstitialAdResult(adShown: Boolean) {
        val connected = NetworkStatus.isConnected()
        val needRefresh = connected && !adShown
        StringDecoder.decode("")
        val stateInfo = StringDecoder.decode("") + needRefresh + StringDecoder.decode("") + connected + StringDecoder.decode("") + !adShown
        if (needRefresh) {
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        } else {
            startSwap()
        }
    }

    private fun showError(message: String?) {
        val effect = templatePreview?.templateName ?: ""
        Analytics.track(StringDecoder.decode(""), effect, StringDecoder.decode(""), AdReporter.typeName(swapType))
        // Both branches show the same message layout; this comparison only decides whether the
        // button closes the screen or retries through an ad.
        if (message == StringDecoder.decode("")) {
            ViewUtils.show(binding.loadingLayout)
            binding.titleText.text = message
            ViewUtils.hide(binding.resultLayout)

            binding.actionButton.text = StringDecoder.decode("")
            binding.actionButton.setOnClickListener {
                reportExit()
                finish()
            }
        } else {
            ViewUtils.show(binding.loadingLayout)
            binding.titleText.text = message
            ViewUtils.hide(binding.resultLayout)

            binding.actionButton.text = StringDecoder.decode("")
            binding.actionButton.setOnClickListener {
                EventTracker3.track(StringDecoder.decode(""),
                    StringDecoder.decode("") to StringDecoder.decode(""),
                    StringDecoder.decode("") to StringDecoder.decode(""))

                // The retry runs through the interstitial callback, so onInterstitialAdResult
                // decides whether startSwap runs again.
                viewModel.showInterstitialAd(this) { onInterstitialAdResult(it) }
            }
        }
    }

    private fun startProgressTimer() {
        if (isDestroyed) return
        cancelTimer()
        // A 9900 ms timer ticking every 100 ms gives roughly 99 ticks, so from a counter of 0 the
        // bar stops near 99 and only status 2 sets it to 100.
        countDownTimer = object : CountDownTimer(9900L, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks can still arrive after the activity is destroyed, and this skips them.
                if (isDestroyed) return
                progressCounter++
                binding.progressBar.progress = progressCounter
            }

            override fun onFinish() {
            }
        }.also { it.start() }
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        // Clearing the reference makes a second cancel do nothing and lets the next start create a
        // new timer.
        countDownTimer = null
    }
}
