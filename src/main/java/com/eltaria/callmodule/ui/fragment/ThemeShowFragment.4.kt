package com.eltaria.callmodule.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.LoadingDialog
import com.eltaria.callmodule.permission.HuaweiPermissionImpl
import com.eltaria.callmodule.permission.OVPermissionImpl
import com.eltaria.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.util.videoringtone.MiuiSetVideoRingtone
import com.eltaria.callmodule.util.videoringtone.VideoRingtoneHelper
import com.eltaria.callmodule.vm.ThemeShowAdViewModel
import com.eltaria.callmodule.vm.ThemeShowViewModel
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdManager
import unnamed.AdManager2
import unnamed.EventTracker
import unnamed.EventTracker2
import unnamed.FragmentArgsHelper
import unnamed.PermissionChecker2
import unnamed.PermissionHandler
import unnamed.PermissionHelper
import unnamed.PermissionRomConfig
import unnamed.StringDecoder
import unnamed.XiaomiPermissionImpl

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {
    val viewModel: ThemeShowViewModel
        get() = ViewModelProvider(this)[ThemeShowViewModel::class.java]
    private var pageIndex = 0
    private var adHandler: XYAdHandler? = null
    private lateinit var adapter: ThemeDetailsAdapter
    private lateinit var videoPlayer: VideoPlayerView
    private var videoItemView: VideoItemView? = null
    private var isDataLoaded = false
    private lateinit var loadingDialog: LoadingDialog
    private var autoPlay = false
    private lateinit var layoutManager: LinearLayoutManager
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var elapsedTime: Long = 0
    private var pageIndex2 = 1
    val adViewModel: ThemeShowAdViewModel by lazy {
        ViewModelProvider(this)[ThemeShowAdViewModel::class.java]
    }
    private var currentRingtoneName: String by AdManager()

    override fun onResume() {
        super.onResume()
        if (::videoPlayer.isInitialized) {
            videoPlayer.resumePlayback()
        }
        // 小米方式
        if (RomUtils.isXiaomi() && VideoRingtoneHelper.isSupported(requireActivity())) {
            MiuiSetVideoRingtone.queryRingtone(requireActivity()) { _, s ->
                if (s == null) return@queryRingtone
                if (currentRingtoneName.isEmpty()) {
                    currentRingtoneName = s
                } else {
                    // 系统当前的视频铃声与记录的不一致时重新记录
                    if (currentRingtoneName != s) {
                        viewModel.saveCurrentTheme()
                        viewModel.setHasNext(false)
                        viewModel.getSetThemeLiveData().postValue(true)
                        currentRingtoneName = s
                    } else {
                        if (viewModel.isHasMore()) {
                            viewModel.getSetThemeLiveData().postValue(false)
                        }
                    }
                }
                viewModel.setHasMore(false)
            }
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (VideoRingtoneHelper.isSupported(requireContext())) {
            // 权限框架
            PermissionChecker2.check(PermissionChecker2.requester)
        }
    }

    fun observeViewModel() {
        viewModel.getThemeListLiveData().observe(this) { themes ->
            onThemeListLoaded(themes)
        }
        viewModel.getFirstSetThemeLiveData()
            .observe(this) { shouldRefresh ->
                refresh2(shouldRefresh)
            }
        viewModel.getSetThemeLiveData()
            .observe(this) { success ->
                onLoadResult(success)
            }
        viewModel.getSetWallpaperLiveData()
            .observe(this) { isGranted ->
                onPermissionResult(isGranted)
            }
        viewModel.getDownloadLiveData()
            .observe(this) { success ->
                onWallpaperSet(success)
            }
        EventTracker.register(StringDecoder.decode(""), this) { message ->
            onBusEvent(message)
        }
        hideHint()
        onAdClick(
            if (AdManager2.isEnabled()) 2 else 1
        )
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        videoPlayer.run {
            if (isPlaying()) {
                pause()
            }
        }
        VideoItemView.setSharedFlag(true)
    }

    fun checkFirstSetCallShow() {
        val permissionImpl: PermissionHandler = when {
            RomUtils.isHuawei() || PermissionRomConfig.isSupportedRom() -> HuaweiPermissionImpl(
                viewModel.getLocalPath()
            )

            RomUtils.isXiaomi() && VideoRingtoneHelper.isOldMiuiVersion() -> XiaomiPermissionImpl(
                viewModel.getLocalPath()
            )

            else -> OVPermissionImpl(viewModel.getLocalPath())
        }
        permissionImpl.request(requireActivity()) { granted ->
            StringDecoder.decode("") + granted
            setPlaybackEnabled(granted)
        }
    }


    private fun onLoadResult(success: Boolean?) {
        lifecycleScope.launchWhenResumed {
            hideLoadingViews()
            if (success == true) {
                EventTracker2.track("", viewModel.getTheme().title, "")
                ThemeShowViewModel.report(
                    "",
                    "",
                    viewModel.getTheme().id,
                )
                if (FragmentArgsHelper.extractArgs(this@ThemeShowFragment) == null) {
                    return@launchWhenResumed
                }
                PermissionChecker2.getTarget()?.let {
                    PermissionHelper.create(it).request(object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            resetPlayer()
                        }

                        override fun onDenied() {
                            refresh()
                            ToastUtils.showLong("")
                        }
                    }).check(requireActivity())
                }
            }
        }
    }

    fun initObserver() {
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                EventTracker.post("", true, 1000)
            }
        }
    }

    fun restartCurrent() {
        val currentPosition = pageIndex2
        adapter.submitList(
            FinalQueryOptions.getTodayService().shuffled()
        )
        onAdClick(currentPosition)
    }

    private fun onAdClick(adClickType: Int) {
        when (adClickType) {
            2 -> {
                // Show loading view
                getBinding().lottieView.visibility = View.VISIBLE
                getBinding().loadingSetLayout.visibility = View.VISIBLE
                if (!FinalQueryOptions.getTodayService().isNullOrEmpty()) {
                    onAdStateChanged(true)
                } else {
                    getBinding().lottieView.visibility = View.VISIBLE
                    adViewModel.setupAdObserver(onAdStateChanged = { isReady ->
                        onAdStateChanged(isReady)
                    }, onAdShowFailed = {
                        loadThemeData()
                        hideLoadingViews()
                    })
                }
            }

            1 -> {
                if (FinalQueryOptions.getTodayService().isNotEmpty()) {
                    loadThemeData()
                } else {
                    adViewModel.showAdWithCallbacks(
                        activity = requireActivity(),
                    )
                    hideLoadingViews()
                }
            }
        }
    }

    private fun onStepSelected(stepIndex: Int) {
        applyCurrentTheme()
        when (stepIndex) {
            4 -> {
                EventTracker2.track(
                    StringDecoder.decode(""),
                    viewModel.getTheme().title,
                    StringDecoder.decode("")
                )
                ThemeShowViewModel.report(
                    StringDecoder.decode(""), StringDecoder.decode(""), viewModel.getTheme().id
                )
                if (FragmentArgsHelper.extractArgs(this) == null) return
                PermissionHelper.create(PermissionChecker2.getTarget())
                    .request(object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            resetPlayer()
                        }

                        override fun onDenied() {
                            refresh()
                            ToastUtils.showLong(StringDecoder.decode(""))
                        }
                    }).check(requireActivity())
            }
        }
    }

    private fun loadThemeData() {
        //隐藏可能有的广告布局
        if (viewModel.getTheme().huiyong_title.isEmpty()) {
            viewModel.getTheme().cover = viewModel.getTheme().cover
            viewModel.getTheme().title = viewModel.getTheme().title
        }
        getBinding().wallpapers.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = null
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        }

        PagerSnapHelper().attachToRecyclerView(getBinding().wallpapers)
        if (viewModel.getTheme().cover.contains("adCover")) {
            getBinding().loadingSetLayout.visibility = View.GONE
            getBinding().lottieView.visibility = View.GONE
        }
    }

    private fun openSettingSuccessPreview() {
        val intent = Intent(requireContext(), SettingSuccessPreviewActivity::class.java).apply {
            putExtra(StringDecoder.decode(""), viewModel.getTheme())
            putExtra(StringDecoder.decode(""), viewModel.getLocalPath() + StringDecoder.decode(""))
        }
        activityLauncher?.launch(intent)
    }

    private fun hideLoadingViews() {
        if (getBinding().lottieView.visibility == View.VISIBLE) {
            getBinding().lottieView.cancelAnimation()
            getBinding().loadingSetLayout.visibility = View.GONE
            getBinding().lottieView.visibility = View.GONE
        }
    }

    private fun onAdStateChanged(isReady: Boolean) {
        if (isReady) {
            loadThemeData()
        } else {
            adViewModel.showAdWithCallbacks(
                activity = requireActivity(),
            )
            hideLoadingViews()
        }
    }

    companion object
}
