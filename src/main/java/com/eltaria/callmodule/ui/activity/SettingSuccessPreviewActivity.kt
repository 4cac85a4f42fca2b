/*
 * Preview screen shown after a theme is set: it reads the theme and source from the intent, tracks
 * events tagged with that source, and embeds a VideoPlayerView only when a theme is present.
 * Lifecycle callbacks drive the player: the first onResume loads the theme, later resumes restart
 * playback, onPause pauses it and onDestroy releases it. Both buttons close the screen through
 * finishWithResult.
 */
package com.eltaria.callmodule.ui.activity

import android.app.Activity
import android.view.LayoutInflater
import com.blankj.utilcode.util.AppUtils
import com.blizzard.tool.base.activity.AbstractActivity
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.ActivitySettingSuccessPreviewBinding
import com.eltaria.callmodule.ui.media.VideoPlayerView
import unnamed.EventTracker2
import unnamed.StatusBarHelper
import unnamed.StringDecoder

/**
 * 设置成功后的预览页面
 */
class SettingSuccessPreviewActivity :
    AbstractActivity<ActivitySettingSuccessPreviewBinding>() {

    /**
     * Intent keys shared with callers, so the launching code must put its extras under these same
     * keys.
     */
    companion object {
        /** 传递主题数据的 Intent Key */
        @JvmField
        val EXTRA_THEME_DATA = StringDecoder.decode("")
        /** 传递来源的 Intent Key */
        @JvmField
        val EXTRA_SOURCE = StringDecoder.decode("")
    }

    @JvmField
    var themeData: ThemeData? = null
    @JvmField
    var videoPlayerView: VideoPlayerView? = null
    @JvmField
    var from: String = ""
    /**
     * Set to false on the first onResume so the theme video is loaded only once, and later resumes
     * just restart playback.
     */
    @JvmField
    var firstResume = true

    override fun inflateBinding(inflater: android.view.LayoutInflater): ActivitySettingSuccessPreviewBinding {
        return ActivitySettingSuccessPreviewBinding.inflate(inflater)
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarHelper.setStatusBar(this, false)

        // 获取传入的主题数据
        themeData = intent.getParcelableExtra(EXTRA_THEME_DATA)
        // A missing source becomes an empty string, so the tracking calls always receive a
        // non-null value.
        from = intent.getStringExtra(EXTRA_SOURCE) ?:""

        // 上报事件
        EventTracker2.track(
            StringDecoder.decode(""),
            from,
            StringDecoder.decode("")
        )

        // 显示应用名称
        binding.tvAppName.text = AppUtils.getAppName()

        // 加载设置成功后的预览视频
        if (themeData != null) {
            // The loading view appears only when there is a theme to play, and the player's
            // load-complete callback hides it.
            binding.loadingView.show(StringDecoder.decode(""))
            val playerView = VideoPlayerView(this)
            videoPlayerView = playerView
            // The player is only attached here; the video itself is loaded in the first onResume.
            binding.videoContainer.addView(playerView)

            // 视频加载完成后，隐藏加载动画
            videoPlayerView?.setLoadCompleteListener {
                binding.loadingView.hide()
            }
        }

        // 按钮点击：上报事件并关闭页面
        binding.btnClose.setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                from,
                StringDecoder.decode("")
            )
            finishWithResult()
        }

        binding.btnConfirm.setOnClickListener {
            EventTracker2.track(
                StringDecoder.decode(""),
                from,
                StringDecoder.decode("")
            )
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            // 首次进入加载视频
            themeData?.let { videoPlayerView?.loadTheme(it) }
        } else {
            // 再次进入恢复播放
            videoPlayerView?.resumePlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        videoPlayerView?.pause()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy runs the rest of the activity teardown.
        videoPlayerView?.release()
        super.onDestroy()
    }

    /**
     * 返回按钮无效
     */
    override fun onBackPressed() {
        // 不响应返回键
    }

    /**
     * 设置结果并关闭页面
     */
    fun finishWithResult() {
        // No data intent is returned, so the caller learns only that the screen ended with
        // RESULT_OK.
        setResult(Activity.RESULT_OK, null)
        finish()
    }
}
