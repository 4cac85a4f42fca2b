package com.eltaria.callmodule.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.GoAutoPermissionDialog
import com.eltaria.callmodule.dialog.IsSetThemeDialog
import com.eltaria.callmodule.dialog.LoadingDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.vm.ThemeShowAdViewModel
import com.eltaria.callmodule.vm.ThemeShowViewModel
import com.eltaria.wallpapersdk.service.VideoWallpaperService
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import unnamed.AutoPermissionHelper
import unnamed.DialogTracker
import unnamed.EventTracker
import unnamed.GuideSettings
import unnamed.StringDecoder
import unnamed.ThemeFileHelper
import unnamed.WallpaperLauncher
import unnamed.hide
import java.util.Timer
import java.util.TimerTask

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private lateinit var videoPlayer: VideoPlayerView

    private lateinit var adapter: ThemeDetailsAdapter

    private var isCoverShown: Boolean = false

    private var autoPlay: Boolean = false

    private lateinit var layoutManager: LinearLayoutManager

    private var firstLoad = true

    private var adHandler2: XYAdHandler? = null

    private lateinit var adHandler: XYAdHandler

    private var videoItemView: VideoItemView? = null

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var loadingDialog: LoadingDialog

    private var pageIndex = 0
    var isActive = true

    private var adTriggerCount: Int = -1

    private var defaultThemeId = ""


    private var currentIndex = 0

    private var lastPlayPosition = 0

    private var isDataLoaded = false

    private var isVideoPaused = false

    private var isPermissionImmediate = false

    private var elapsedTime = 0L

    private var lastClickTime = 0L

    private val timer = Timer()

    // Counts up on each run while the fragment is resumed
    private val timerTask = object : TimerTask() {
        override fun run() {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                elapsedTime++
            }
        }
    }

    private val adViewModel: ThemeShowAdViewModel by viewModels()

    private val _viewModel: ThemeShowViewModel by lazy {
        getViewModel(ThemeShowViewModel::class.java)
    }

    private val _seeGuideJob = launch(start = CoroutineStart.LAZY) {
        binding.lottieViewGuide.前錜秗檣啟鶋粦藍苷鋇瓩()
        binding.lottieViewGuide.hide()
        GuideSettings.setGuideSeen(true)
        autoPlay = true
    }

    private val _seePreviewJob = launch(start = CoroutineStart.LAZY) {
        binding.lottieViewGuide.前錜秗檣啟鶋粦藍苷鋇瓩()
        binding.lottieViewGuide.hide()
        GuideSettings.setPreviewSeen(true)
    }

    private var themeList: List<ThemeData> = mutableListOf()
    private var currentPage = -1

    private fun onBlankClick(view: View) {
    }

    private fun hideTip() {
        binding.tvTip.hide()
    }

    private fun onSetThemeConfirmClick(dialog: IsSetThemeDialog, view: View) {
        EventTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        dialog.dismiss()
        if (context == null || NetworkUtils.isConnected()) {
            showSetAd(3)
            return
        }
        ToastUtils.showLong(StringDecoder.decode(""))
    }

    private fun onAutoPermissionConfirmClick(dialog: GoAutoPermissionDialog, view: View) {
        dialog.dismiss()
        AutoPermissionHelper.getInstance().requestPermission(this, 1555, false)
        DialogTracker.trackDialog(
            StringDecoder.decode(""),
            StringDecoder.decode(if (isPermissionImmediate) "" else "")
        )
    }

    private fun dismissLoadingDialog() {
        loadingDialog.dismiss()
    }

    private fun onLoadFinished(result: Boolean?) {
        hideLoadingViews()
    }

    private fun onSetThemeResult(result: Boolean) {
        hideLoadingViews()
        if (result) {
            WallpaperLauncher.launch(
                ThemeFileHelper.getFilePath(_viewModel.theme.title),
                _viewModel.videoUrl,
                this,
                1000,
                object : WallpaperLauncher.Callback {
                    override fun onSuccess(activity: Activity?) {
                        VideoWallpaperService.setWallpaper(requireContext())
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }

                    override fun onError(msg: String?) {}
                })
        } else {
            ToastUtils.showLong(StringDecoder.decode(""))
        }
        GuideSettings.setThemeApplied(true)
    }

    companion object {

        private val firstLogTag = StringDecoder.decode("")

        private val pageTag = StringDecoder.decode("")

        val videoKey: String
            get() {
                return firstLogTag
            }

    }
}
