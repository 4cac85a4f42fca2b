/*
 * Shows a full-screen, dialog-style Activity that plays face-swap template previews as video and
 * leads the user into a face-swap flow behind a reward ad. The `mode` value picks the layout
 * group, which preview a confirm tap uses, and which timed auto-trigger runs. Templates come from
 * `AIFaceTemplateViewModel` into the preview fields, and `setupVideo` attaches the shared
 * `VideoPlayerView` for `currentPreview`. Preview taps, confirm and the timed triggers go through
 * `startSwap` or `runAutoSwap`, which set `swapping`, show loading and run an ad. `selectPhoto`
 * and `onActivityResult` then route onward and finish the Activity.
 */
package com.eltaria.aiface.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.DialogFaceNewUserBinding
import com.eltaria.aiface.dialog.UploadFaceTipDialog
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.eltaria.callmodule.ui.media.VideoPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdReporter
import unnamed.Analytics
import unnamed.AppFlags
import unnamed.ContextHelper
import unnamed.EventTracker3
import unnamed.FaceDatabaseHelper
import unnamed.NetworkStatus
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show
import unnamed.toThemeData

/**
 * 人脸换脸对话框活动。
 */
@Route(path = "/aiface/FaceNewUserDialog")
class FaceNewUserDialog : AbstractActivity<DialogFaceNewUserBinding>() {

    /**
     * Filled by ARouter autowiring from the route's extras and defaults to 3. Mode 3 and mode 4
     * each have their own branches; any other value takes only the non-3 else branches, with no
     * auto-swap.
     */
    @Autowired
    @JvmField
    var mode: Int = 3

    private val adViewModel: TemplateAdViewModel by viewModels()
    private val templateViewModel: AIFaceTemplateViewModel by viewModels()

    /**
     * In mode 3 all three previews come from the `loadTemplates(4)` callback. Otherwise only this
     * one is set, by the list observer.
     */
    private var currentPreview: AIFaceTemplatePreview? = null
    private var secondPreview: AIFaceTemplatePreview? = null
    private var thirdPreview: AIFaceTemplatePreview? = null

    private var videoPlayer: VideoPlayerView? = null
    /**
     * Set by `pauseVideo` and cleared only in `onResume`. The progress listener checks it so that
     * playback reporting progress while paused is stopped again.
     */
    private var paused = false

    /**
     * Set to true by `startSwap` or `runAutoSwap` and never cleared in this class. After the first
     * swap starts, the auto triggers, preview taps and video resume in `onResume` all do nothing.
     */
    @Volatile
    private var swapping: Boolean = false

    override fun inflateBinding(layoutInflater: LayoutInflater): DialogFaceNewUserBinding {
        return DialogFaceNewUserBinding.inflate(layoutInflater)
    }

    /**
     * `setupVideo` adds and loads the `videoPlayer` created here through `initVideoPlayer`.
     */
    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)
        EventTracker3.initTracker(getHintTextByMode())
        setFullScreenWindow()
        initVideoPlayer()
        setListeners()
        if (mode == 3) {
            binding.groupFirst.hide()
            binding.groupSecond.show()
        } else {
            binding.groupFirst.show()
            binding.groupSecond.hide()
        }
    }

    override fun initData() {
        templateViewModel.templates.observe(this) { onTemplateListChanged(it) }

        if (mode == 3) {
            // Example: with 4 templates, current is item 3, second is item 0 and third is item 1.
            // With 1 template all three are item 0. With 3 templates current is item 0, second
            // item 0, third item 1. An empty list leaves the previews null and no video is set up.
            templateViewModel.loadTemplates(4) {
                if (it.isNotEmpty()) {
                    currentPreview = if (it.size >= 4) it[3] else it[0]
                    secondPreview = it[0]
                    thirdPreview = if (it.size >= 2) it[1] else it[0]
                    setupVideo()
                }
            }
        } else {
            templateViewModel.loadTemplates()
        }

        if (mode == 3) {
            val channel = ContextHelper.getChannel(this)
            val inReviewChannel = StringDecoder.decode("")
            // The auto-swap waits 0 ms when the channel equals the decoded value and 5000 ms
            // otherwise.
            val delayTime = if (inReviewChannel == channel) 0L else 5000L
            val tag = StringDecoder.decode("")
            val dTag = StringDecoder.decode("") + channel + StringDecoder.decode("") + delayTime + StringDecoder.decode("")
            lifecycleScope.launch(Dispatchers.Main) {
                AppFlags.setAutoSwapping(true)
                delay(delayTime)
                // After the delay, this inner launch waits until the Activity is resumed. The
                // `swapping` check then skips the auto-swap if the user already started one.
                lifecycleScope.launchWhenResumed {
                    if (!swapping) {
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to getHintTextByMode(),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                        selectAndSwap()
                    }
                }
            }
        }

        // Mode 4 gets its own timed trigger, which ends on the home route instead of photo
        // selection.
        if (mode == 4) {
            checkNetworkAutoSwap()
        }
    }

    /**
     * An empty list changes nothing. Otherwise the first template becomes `currentPreview` and its
     * video is loaded.
     */
    private fun onTemplateListChanged(templates: List<AIFaceTemplatePreview>) {
        if (templates.isNotEmpty()) {
            currentPreview = templates[0]
            setupVideo()
        }
    }

    /**
     * 检查网络并决定是否自动换脸。
     */
    private fun checkNetworkAutoSwap() {
        val isNetworkAvailable = NetworkStatus.isConnected()
        val imageUrl = if (isNetworkAvailable) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        val tag = StringDecoder.decode("")
        val dMessage = StringDecoder.decode("") + isNetworkAvailable + StringDecoder.decode("") + isNetworkAvailable + StringDecoder.decode("") + imageUrl

        // With no connection, no timer is started and the user must tap to proceed.
        if (isNetworkAvailable) {
            val dMessageDelay = StringDecoder.decode("")
            val tagDelay = StringDecoder.decode("")
            lifecycleScope.launch(Dispatchers.Main) {
                AppFlags.setAutoSwapping(true)
                delay(5000L)
                lifecycleScope.launchWhenResumed {
                    if (!swapping) {
                        EventTracker3.track(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to getHintTextByMode(),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                        // Runs after 5000 ms once resumed, only if no swap has begun.
                        runAutoSwap()
                    }
                }
            }
        }
    }

    /**
     * 执行自动换脸逻辑。
     */
    private fun runAutoSwap() {
        // Guard so that a second trigger while a swap is pending does nothing.
        if (swapping) {
            return
        }
        swapping = true
        showLoading(StringDecoder.decode(""))
        // The ad position depends on mode. The reward callback opens the home route and closes
        // this Activity without asking for a photo.
        showRewardAd(StringDecoder.decode(""),
            if (mode == 3) StringDecoder.decode("") else StringDecoder.decode("")) {
            navigateToHome()
            finish()
        }
    }

    private fun navigateToHome() {
        val homePath = StringDecoder.decode("")
        ARouter.getInstance().build(homePath).navigation()
        val dTag = StringDecoder.decode("")
        val dMessage = StringDecoder.decode("")
    }

    /**
     * Does nothing while `currentPreview` is null. Otherwise it shows the progress text, adds the
     * player to the container and loads the preview's theme data.
     */
    private fun setupVideo() {
        val current = currentPreview
        if (current != null) {
            binding.progressView.setText(StringDecoder.decode(""))
            binding.videoContainer.addView(videoPlayer)
            videoPlayer?.loadTheme(current.toThemeData())
        }
    }

    private fun setListeners() {
        binding.currentPreviewView.setOnClickListener {
            eventTrack(StringDecoder.decode(""), StringDecoder.decode(""), getHintTextByMode(), StringDecoder.decode(""), StringDecoder.decode(""))
            startSwap(currentPreview)
        }
        // Unlike the other buttons, this path neither checks nor sets `swapping`. It can start an
        // ad and photo selection even while a swap is pending.
        binding.photoButton.setOnClickListener {
            eventTrack(StringDecoder.decode(""), StringDecoder.decode(""), getHintTextByMode(), StringDecoder.decode(""), StringDecoder.decode(""))
            showLoading(StringDecoder.decode(""))
            showRewardAd(StringDecoder.decode(""), StringDecoder.decode("")) {
                selectPhoto(currentPreview)
            }
        }
        binding.confirmButton.setOnClickListener {
            eventTrack(StringDecoder.decode(""), StringDecoder.decode(""), getHintTextByMode(), StringDecoder.decode(""), StringDecoder.decode(""))
            selectAndSwap()
        }
        binding.secondPreviewView.setOnClickListener {
            eventTrack(StringDecoder.decode(""), StringDecoder.decode(""), getHintTextByMode(), StringDecoder.decode(""), StringDecoder.decode(""))
            startSwap(secondPreview)
        }
        binding.thirdPreviewView.setOnClickListener {
            eventTrack(StringDecoder.decode(""), StringDecoder.decode(""), getHintTextByMode(), StringDecoder.decode(""), StringDecoder.decode(""))
            startSwap(thirdPreview)
        }
    }

    private fun eventTrack(eventName: String, key1: String, value1: String, key2: String, value2: String) {
        EventTracker3.track(eventName, key1 to value1, key2 to value2)
    }

    /**
     * The same mode-based text is used for tracker initialisation and as an event value.
     */
    private fun getHintTextByMode(): String {
        return if (mode == 3) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * A confirm tap or the mode-3 timer uses `secondPreview` in mode 3 and `currentPreview` in any
     * other mode.
     */
    private fun selectAndSwap() {
        if (mode == 3) {
            startSwap(secondPreview)
        } else {
            startSwap(currentPreview)
        }
    }

    private fun setFullScreenWindow() {
        val decorView = window.decorView
        // Removes decor padding and sets width and height to MATCH_PARENT on the window attributes
        // object, so the content fills the screen.
        decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroy() {
        videoPlayer?.release()
        super.onDestroy()
    }

    /**
     * Back is ignored, so the Activity closes only through the `finish` calls in the swap, photo
     * and result flows.
     */
    override fun onBackPressed() {
        // 屏蔽返回键。
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when no swap has started and a preview exists. While a swap is
        // pending the video stays paused.
        if (!swapping && currentPreview != null) {
            paused = false
            videoPlayer?.resumePlayback()
        }
    }

    private fun initVideoPlayer() {
        videoPlayer = VideoPlayerView(this)
        // The progress overlay is hidden when loading completes or on any progress report.
        videoPlayer?.setLoadCompleteListener { binding.progressView.hide() }
        videoPlayer?.addListener(object : VideoPlayerView.PlaybackStateListener {
            override fun onProgress(progress: Int) {
                binding.progressView.hide()
                val dTag = StringDecoder.decode("")
                val dMsg = StringDecoder.decode("") + paused
                if (paused) {
                    pauseVideo()
                }
            }

            override fun onSeek(currentPosition: Int) {
                binding.progressView.setText(StringDecoder.decode(""))
            }

            override fun onPause() {
                // Do nothing.
            }

            override fun onStart() {
                // Do nothing.
            }

            override fun onResume(progress: Int) {
                // Do nothing.
            }
        })
    }

    private fun showUploadTip() {
        val preview = currentPreview
        // Uses an empty name when there is no preview or its name is null.
        val templateName = if (preview != null) preview.templateName ?: "" else ""
        UploadFaceTipDialog.newInstance(this, supportFragmentManager, mode, templateName) {
            try {
                // Request code 22 ties the picker result to `onActivityResult`. Any exception from
                // the picker is caught and dropped, and the Activity stays open.
                PhotoPicker.pickImage(this, this, 22)
            } catch (e: Exception) {
            }
        }
    }

    private fun selectPhoto(template: AIFaceTemplatePreview?) {
        val dTag = StringDecoder.decode("")
        val dMsg = StringDecoder.decode("") + false
        // Stores the chosen template so `onActivityResult` can use it after the picker returns.
        currentPreview = template
        FaceDatabaseHelper.queryUserFace(this) { userFaceBean ->
            if (userFaceBean == null) {
                // No saved face: the upload tip is shown and the Activity stays open for the
                // picker.
                showUploadTip()
                return@queryUserFace
            }
            if (template == null) {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            } else {
                // Routes with the saved face's source URL, the template and the value 2, then
                // finishes. A null template shows a toast instead and still finishes.
                Analytics.route(StringDecoder.decode(""),
                    StringDecoder.decode("") to userFaceBean.sourceUrl,
                    StringDecoder.decode("") to template,
                    StringDecoder.decode("") to 2)
            }
            finish()
        }
    }

    private fun startSwap(template: AIFaceTemplatePreview?) {
        if (swapping) {
            return
        }
        swapping = true
        showLoading(StringDecoder.decode(""))
        showRewardAd(StringDecoder.decode(""),
            if (mode == 3) StringDecoder.decode("") else StringDecoder.decode("")) {
                selectPhoto(template)
            }
    }

    private fun showLoading(message: String) {
        // Pausing first keeps the video from playing behind the loading layer.
        pauseVideo()
        binding.confirmButton.show()
        binding.loadingLayout.show()
        binding.loadingView.show(message)
    }

    private fun pauseVideo() {
        // `paused` is set even when there is no preview, but the player is paused only when a
        // preview exists.
        paused = true
        if (currentPreview != null) {
            videoPlayer?.pause()
        }
        val dTag = StringDecoder.decode("")
        val dMsg = StringDecoder.decode("") + paused
    }

    private fun showRewardAd(tipText: String, adPos: String, onReward: () -> Unit) {
        // `onReward` is passed as the reward callback. The last lambda pauses the video and, in
        // mode 3 only, reports the ad show.
        adViewModel.loadInterstitialAd(this, adPos, false, "", true, tipText, onReward, {
            pauseVideo()
            if (mode == 3) {
                AdReporter.reportAdShow()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A success with a stored preview routes with the picked data, the preview, true and the
        // mode. A success without a preview, or a failure, shows a toast instead. `finish` runs in
        // every case that reaches this callback.
        PhotoPicker.handleResult(this, this, requestCode, resultCode, intent) { result, data ->
            if (result) {
                if (currentPreview != null) {
                    Analytics.route(StringDecoder.decode(""),
                        StringDecoder.decode("") to data,
                        StringDecoder.decode("") to currentPreview!!,
                        StringDecoder.decode("") to true,
                        StringDecoder.decode("") to mode)
                } else {
                    Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }
}
