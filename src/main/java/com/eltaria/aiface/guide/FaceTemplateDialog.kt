/*
 * Shows a full-screen activity that previews the first AI face template as a video and puts the
 * face-creation flow behind a rewarded ad. initData watches templateViewModel's templates, keeps
 * the first preview in templatePreview and loads it into the VideoPlayerView built in
 * initVideoPlayer. Clicks on the reward button, video area and close button go through
 * showLoadingState, which pauses the video, and then through showRewardAd. The reward callback
 * either routes on with an existing face or opens photo selection. The paused and adClicked flags
 * are shared by the lifecycle callbacks and the player listener, and they keep the video from
 * resuming once an ad flow has started.
 */
package com.eltaria.aiface.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.DialogFaceTemplateBinding
import com.eltaria.aiface.dialog.UploadFaceTipDialog
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.aiface.vm.TemplateAdViewModel
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.Analytics
import unnamed.AppFlags
import unnamed.EventTracker
import unnamed.EventTracker3
import unnamed.FaceDatabaseHelper
import unnamed.NetworkStatus
import unnamed.PhotoPicker
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.show
import unnamed.toThemeData

/**
 * @description AI模板预览弹窗
 */
@Route(path = "/aiface/FaceTemplateDialog")
class FaceTemplateDialog : AbstractActivity<DialogFaceTemplateBinding>() {

    override fun initData() {
        templateViewModel.templates.observe(this) { previews ->
            if (previews.isNotEmpty()) {
                // Only the first preview is used; if that element is null, nothing loads and
                // templatePreview stays null, which makes pauseVideo and onResume skip the player.
                val preview = previews[0]
                templatePreview = preview
                if (preview != null) {
                    binding.titleView.showLoading(StringDecoder.decode(""))
                    binding.previewContainer.addView(videoPlayer)
                    videoPlayer?.loadTheme(preview.toThemeData())
                }
            }
        }

        // The observer is registered before loading starts, so the first emission of templates is
        // handled.
        templateViewModel.loadTemplates()
        if (NetworkStatus.isConnected()) {
            binding.closeButton.show()
            // Five seconds after start, when online, prepareRewardAd runs without any user action:
            // it shows the loading overlay and a reward ad whose reward closes the screen.
            ThreadUtils.runOnUiThreadDelayed({ prepareRewardAd() }, 5000L)
            AppFlags.setAdShown(true)
        }
    }

    private var adClicked = false
    private fun prepareRewardAd() {
        showLoadingState(StringDecoder.decode(""))
        showRewardAd(StringDecoder.decode("")) {
            // adClicked is set before finish so that an onResume after the ad does not restart
            // playback.
            adClicked = true
            finish()
        }
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, true)
        EventTracker3.initTracker(StringDecoder.decode(""))
        setFullScreenWindow()
        initVideoPlayer()
        setListener()
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogFaceTemplateBinding {
        return DialogFaceTemplateBinding.inflate(inflater)
    }

    private var videoPlayer: VideoPlayerView? = null
    private var templatePreview: AIFaceTemplatePreview? = null
    private var paused = false

    /**
     * @description 暂停视频并记录暂停状态
     */
    private fun pauseVideo() {
        // paused is set even when no preview is loaded, so later onProgress ticks keep calling
        // pauseVideo while the flag stays true.
        paused = true
        if (templatePreview != null) {
            videoPlayer?.pause()
        }
        // 调试信息，结果未使用
        StringDecoder.decode("")
        StringDecoder.decode("") + paused
    }

    /**
     * @description 初始化视频播放器并处理播放事件及完成时的行为
     */
    private fun initVideoPlayer() {
        // The player is created here but is added to previewContainer only when a preview arrives
        // in initData.
        videoPlayer = VideoPlayerView(this)
        videoPlayer?.setLoadCompleteListener {
            binding.titleView.hideLoading()
        }
        videoPlayer?.addListener(object : VideoPlayerView.PlaybackStateListener {
            override fun onStart() {
            }

            override fun onResume(progress: Int) {
            }

            override fun onPause() {
            }

            override fun onSeek(progress: Int) {
                // A seek shows the title spinner again; the next onProgress tick or the
                // load-complete listener hides it.
                binding.titleView.showLoading(StringDecoder.decode(""))
            }

            // Each progress tick hides the spinner and, while paused is true, calls pauseVideo
            // again, so playback that keeps running after a pause request is stopped on the next
            // tick.
            override fun onProgress(progress: Int) {
                binding.titleView.hideLoading()
                // 调试信息，结果未使用
                StringDecoder.decode("")
                StringDecoder.decode("") + paused
                if (paused) {
                    pauseVideo()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when no reward-button or auto ad flow has set adClicked and a
        // preview exists; clearing paused first stops onProgress from pausing again.
        if (!adClicked && templatePreview != null) {
            paused = false
            videoPlayer?.resumePlayback()
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while the activity is still valid.
        videoPlayer?.release()
        super.onDestroy()
    }

    /**
     * Back presses are ignored, so the screen closes only through the close button, a reward
     * callback, the delayed ad or a photo result.
     */
    override fun onBackPressed() {
        // 屏蔽
    }

    //region View相关

    /**
     * @description 点击奖励按钮的响应
     */
    @SensorsDataInstrumented
    private fun onRewardButtonClick(view: View) {
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode("")
        )

        // Set before the ad loads so that returning from the ad does not resume the video.
        adClicked = true
        showLoadingState(StringDecoder.decode(""))
        showRewardAd(StringDecoder.decode("")) {
            // A null result means no stored face, so the upload tip opens and the activity stays
            // open to receive the picker result. Otherwise the face's sourceUrl and the template
            // are routed on, or a toast is shown if no preview exists. Either way, finish follows.
            FaceDatabaseHelper.createUserFace(this) {
                if (it == null) {
                    openPhotoSelect()
                } else {
                    if (templatePreview == null) {
                        Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                    } else {
                        Analytics.route(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to it.sourceUrl,
                            StringDecoder.decode("") to templatePreview!!,
                            StringDecoder.decode("") to 2
                        )
                    }
                    finish()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * @description 点击视频区域的响应
     */
    @SensorsDataInstrumented
    private fun onVideoClick(view: View) {
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode("")
        )

        showLoadingState(StringDecoder.decode(""))
        // Unlike the reward button, this path leaves adClicked false, so an onResume after this ad
        // can resume playback.
        showRewardAd(StringDecoder.decode("")) { openPhotoSelect() }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        EventTracker3.track(
            StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode("")
        )

        // finish only schedules closing, so the tracking calls below still run.
        finish()
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun openPhotoSelect() {
        // Falls back to an empty name when no preview has loaded.
        val templateName = templatePreview?.templateName.orEmpty()
        UploadFaceTipDialog.newInstance(    // 调起头像上传对话框
            this,
            supportFragmentManager,
            2,
            templateName,
            {
                try {
                    // Request code 22 is matched later in onActivityResult through
                    // PhotoPicker.handleResult; any exception while launching the picker is caught
                    // and ignored, leaving the screen open.
                    PhotoPicker.pickImage(this, this, 22)
                } catch (_: Exception) {
                }
            }
        )
    }

    /**
     * @description 显示加载状态：停止视频并显示加载动画和消息。
     * @param msg 显示的加载消息文本。
     */
    private fun showLoadingState(msg: String) {
        // Pausing first keeps the video from playing under the loading overlay and the ad.
        pauseVideo()
        binding.contentLayout.show()
        binding.loadingView.showLoading(msg)
    }

    /**
     * @description 展示激励广告，广告展示后暂停视频
     */
    private fun showRewardAd(tipText: String, onReward: () -> Unit) {
        // tipText and onReward are passed through unchanged; the trailing lambda pauses the video
        // again when the ad view model invokes it.
        adViewModel.loadInterstitialAd(
            this,
            StringDecoder.decode(""),
            false,
            "",
            true,
            tipText,
            onReward
        ) { pauseVideo() }
    }

    /**
     * @description 绑定点击监听器
     */
    private fun setListener() {
        binding.rewardButton.setOnClickListener(::onRewardButtonClick)
        binding.videoArea.setOnClickListener(::onVideoClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    /**
     * @description 设置全屏窗口
     */
    private fun setFullScreenWindow() {
        // Clearing the decor padding and setting both dimensions to MATCH_PARENT makes the window
        // content span the whole screen.
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    //endregion

    private val templateViewModel by viewModels<AIFaceTemplateViewModel>()
    private val adViewModel by viewModels<TemplateAdViewModel>()

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On success with a loaded preview, the picked path, the preview, a true flag and 2 are
        // routed on; success without a preview routes nothing; failure shows a toast. In every
        // case the activity finishes.
        PhotoPicker.handleResult(
            this,
            this,
            requestCode,
            resultCode,
            data
        ) { success, path ->
            if (success) {
                val preview = templatePreview
                if (preview != null) {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to path,
                        StringDecoder.decode("") to preview,
                        StringDecoder.decode("") to true,
                        StringDecoder.decode("") to 2
                    )
                }
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }
}
