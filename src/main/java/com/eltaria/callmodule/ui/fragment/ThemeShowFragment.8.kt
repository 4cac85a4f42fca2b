package com.eltaria.callmodule.ui.fragment

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.SettingSuccessDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.vm.ThemeShowViewModel
import unnamed.ActivityRegistry
import unnamed.AdConfigSwitch
import unnamed.AdManager
import unnamed.AdManager2
import unnamed.AdSwitch
import unnamed.AppStateHolder
import unnamed.ImageHelper
import unnamed.StringDecoder
import unnamed.TimeUtils

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var videoPlayer: VideoPlayerView
    private val pageListener = object : RecyclerView.OnScrollListener() {}
    private var currentPage = 0
    private var currentIndex = 0
    private val viewModelDelegate = lazy {
        ViewModelProvider(this)[ThemeShowViewModel::class.java]
    }
    private var pageIndex = 0
    private var lastPlayedAt: Long = 0 // 上次切换时的时间戳
    private var adTriggerCount = 0
    private var themeList: MutableList<ThemeData> = ArrayList()
    private var videoItemView: VideoItemView? = null
    private var firstLoad = false  // Track if this is the first load

    private var isCoverShown = false

    private val adManager = AdManager()

    private var isActive = false

    private fun getViewModel(): ThemeShowViewModel {
        return viewModelDelegate.value
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (firstLoad) {
            firstLoad = false  // Reset flag after first load is handled
        } else {
            if (getViewModel().getThemes().size > 0) {
                val themeData = getViewModel().getThemes()[currentIndex]
                videoPlayer.reset()
                videoItemView?.setPlayerView(videoPlayer)
                videoPlayer.parent?.let { view ->
                    if (view is ViewGroup) {
                        view.removeView(videoPlayer)
                    }
                }
                videoItemView?.updateMuteIcon()
                videoItemView?.findViewById<ViewGroup>(R.id.view_video_item_video_parent)?.addView(videoPlayer)
                videoPlayer.setLoadCompleteListener {
                    dismissLoading2()
                }
                videoPlayer.playTheme(themeData, currentIndex)
                videoItemView?.setClickPauseStatus(false)
            }
            videoPlayer.showAndPlay(false)
        }
        VideoItemView.setSharedFlag(false)
        videoPlayer.setIsMute(false)
        videoPlayer.resumePlayback()  // 启动播放
        if (isCoverShown) {
            isCoverShown = false
        }
    }

    private fun playPreviewAnimation(type: Int) {
        if (AdManager2.isAdReady()) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        pageIndex = type
        binding.lottieViewGuide.cancelAnimation()
        ImageHelper.clearImage(binding.lottieViewGuide)
        binding.lottieViewGuide.addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {
                if (!getSeeGuideJob().isActive && type==1) {
                    getSeeGuideJob().start()
                }
                if (!getSecondaryAnimator().isActive && type==2) {
                    getSecondaryAnimator().start()
                }
            }
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                if (!getSeeGuideJob().isActive && type==1) {
                    getSeeGuideJob().start()
                }
                if (!getSecondaryAnimator().isActive && type==2) {
                    getSecondaryAnimator().start()
                }
            }
        })
        if (type == 1){
            binding.lottieViewGuide.setAnimation(R.raw.call_swipe)
            binding.lottieViewGuide.setOnTouchListener { v, event ->
                onPrimaryTouch(type, v, event)
            }
        }else{
            binding.lottieViewGuide.setOnTouchListener { v, event ->
                onSecondaryTouch(type, v, event)
            }
            binding.lottieViewGuide.setAnimation(R.raw.call_preview)
        }

        binding.lottieViewGuide.playAnimation()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val binding = FragmentThemeShowBinding.inflate(layoutInflater, container, false)
        setBinding(binding)
    }
    fun recordWatchTime(isFirst: Boolean) {
        if (!AdConfigSwitch.isEnabled()) {
            return
        }
        try{
            currentPage = layoutManager.findFirstVisibleItemPosition()  // 当前滑动到的主题list中的index
            // 如果是第一次调用，直接记录时间，不给后台上报
            if (isFirst) {
                lastPlayedAt = System.currentTimeMillis()
            } else {
                val themeData =  getViewModel().getThemes()[currentPage]  // 当前的videoData
                // 计算观看时长 (以秒为单位)
                val duration = TimeUtils.toSeconds(System.currentTimeMillis()) - TimeUtils.toSeconds(lastPlayedAt)

                if (!themeList.contains(themeData)) {
                    themeList.add(themeData)
                    ActivityRegistry.record(themeData.title, themeData.id, duration,
                        TimeUtils.toSeconds(VideoItemView.getPlaybackPosition()),
                        duration.toDouble() / TimeUtils.toSeconds(VideoItemView.getPlaybackPosition()),
                        VideoItemView.isMuted())
                    getViewModel().reportStat(duration, TimeUtils.toSeconds(VideoItemView.getPlaybackPosition()),
                        themeData.id, themeData.title)
                }
                lastPlayedAt = System.currentTimeMillis()  // 更新当前时间戳
            }
        }catch(e: Exception){
            e.printStackTrace()
        }
    }

    private fun handleAction(action:Int){
        when (action) {
            3 -> {
                checkFirstSetCallShow()
            }
            4 -> {
                onStepSelected(4)
            }
        }
    }

    private fun handlePermissionResult(type:Int) {
        val text =  when (type) {
            3 -> {
                StringDecoder.decode("")
            }
            4 -> {
                StringDecoder.decode("")
            }
            else -> {
                StringDecoder.decode("")
            }
        }
        val fragmentActivity = activity ?: return
        if (AdSwitch.isOpen() && type == 3){
            openSettingSuccessPreview()
        }else{
            val dialog = SettingSuccessDialog(fragmentActivity, text, { success ->
                val act = requireActivity()
                getAdViewModel().showAd(act)
            })
            dialog.show()
        }
        if (AppStateHolder.isShowing()) {
            AppStateHolder.setFlag(false)
        }
    }

    fun refreshData() {
        getViewModel().downloadWallpaper()
    }
}
