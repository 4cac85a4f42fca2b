package com.eltaria.callmodule.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.ImageTextView
import com.eltaria.callmodule.ui.view.LoadFailView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Timer
import unnamed.AdManager
import unnamed.AdManager2
import unnamed.AppSettings
import unnamed.AppStateHolder
import unnamed.CoroutineLauncher
import unnamed.DispatcherProvider
import unnamed.EventTracker2
import unnamed.FragmentArgsHelper
import unnamed.StringDecoder
import unnamed.hide
import unnamed.show

/**
 * 主题展示Fragment
 * 用于展示视频主题列表
 * Used for displaying video theme list
 */
class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var videoPlayer: VideoPlayerView
    private val adManager: AdManager = AdManager()

    private var adHandler: XYAdHandler? = null
    private var pageIndex2: Int = 0
    private var elapsedTime: Long = 0
    private var isCoverShown = false
    private var currentIndex = 0
    private var defaultThemeId: String = ""
    private var autoPlay: Boolean = true
    private var videoItemView: VideoItemView? = null
    private val viewModelDelegate = lazy { ThemeShowViewModel() }
    private val timer = Timer()
    private var lastPlayedAt = 0L

    fun showAd(pageIndex: Int) {
        FragmentArgsHelper.read(this) ?: return
        binding.lottieView.imageAssetsFolder = StringDecoder.decode("")
        binding.lottieView.setAnimation(StringDecoder.decode(""))
        binding.lottieView.visibility = View.VISIBLE
        binding.loadingSetLayout.visibility = View.VISIBLE
        binding.loadingSetLayout.setOnClickListener { }
        when (pageIndex) {
            3 -> binding.lottieText.text = StringDecoder.decode("")
            4 -> binding.lottieText.text = StringDecoder.decode("")
            5 -> binding.lottieText.text = StringDecoder.decode("")
            7 -> binding.lottieText.text = StringDecoder.decode("")
        }
        binding.lottieView.playAnimation()
        binding.lottieView.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (binding.lottieView.visibility == View.VISIBLE) {
                        binding.lottieView.visibility = View.GONE
                        binding.loadingSetLayout.visibility = View.GONE
                    }
                }
            }
        )
    }

    fun onPageShow(videoItemView: VideoItemView?, index: Int) {
        this.videoItemView = videoItemView
        currentIndex = index
        videoItemView?.apply {
            findViewById<View>(R.id.view_video_item_back).show()
            findViewById<View>(R.id.view_video_item_voice_switch).show()
            findViewById<View>(R.id.view_video_item_like).hide()
            if (AppStateHolder.instance.isPro()) {
                findViewById<View>(R.id.view_video_item_back).show()
                findViewById<View>(R.id.view_video_item_voice_switch).show()
            } else {
                findViewById<View>(R.id.view_video_item_back).setVisibility(if (viewModel.isSingleTheme()) View.GONE else View.VISIBLE)
                findViewById<View>(R.id.view_video_item_voice_switch).hide()
                findViewById<View>(R.id.view_video_item_wallpaper).hide()
            }
            val flashButton = findViewById<ImageTextView>(R.id.view_wallpaper_item)
            flashButton.setThemeResource(false)
            flashButton.setOnClickListener { onFlashSwitchClick(this@apply, flashButton, it) }
            countAndShowFloatAd()
            pageIndex2++
            EventTracker2.track(StringDecoder.decode(""), data?.title, source = viewModel.getSource())
            findViewById<View>(R.id.view_video_item_back).setVisibility(if (!viewModel.isSingleTheme()) View.VISIBLE else View.GONE)
            findViewById<View>(R.id.view_video_item_voice_switch).hide()
            if (AppSettings.isWallpaperEnabled()) {
                findViewById<View>(R.id.view_video_item_wallpaper).show()
            }
            val data: ThemeData = viewModel.getThemes()[index]
            val themeDataList = viewModel.getThemes()
            if (themeDataList.isNullOrEmpty()) return
            queryCurrentTheme()
            queryWechatTheme()
            CoroutineLauncher.launch(this@ThemeShowFragment, DispatcherProvider.dispatcher()) {
                pageShow(index)
            }
            if (index > viewModel.getThemes().size - 7 && !viewModel.isLoading()) {
                viewModel.loadMore()
            }
            if (videoPlayer.isSameTheme(data)) return
            videoPlayer.reset()
            setPlayerView(videoPlayer)
            val parent = videoPlayer.parent as? ViewGroup
            parent?.removeView(videoPlayer)
            updateMuteIcon()
            val videoParent = findViewById<View>(R.id.view_video_item_video_parent) as ViewGroup
            videoParent.addView(videoPlayer)
            videoPlayer.setLoadCompleteListener { dismissLoading() }
            if (!isActive2()) {
                videoPlayer.showAndPlay(false)
            }
            videoPlayer.playTheme(data, index)
            if (autoPlay && !AdManager2.instance.isReady()) {
                onAdClick(2)
            }
        }
    }

    override fun initView() {
        binding.loadFailView.setOnRefreshListener(
            object : LoadFailView.OnRefreshListener {
                override fun onRefresh() {
                    viewModel.reload()
                    binding.loadFailView.dismiss()
                }
            }
        )
        initList()
        initObservers()
        initTimer()
    }
}
