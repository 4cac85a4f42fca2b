package com.eltaria.callmodule.ui.fragment

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.IsSetThemeDialog
import com.eltaria.callmodule.dialog.LoadingDialog
import com.eltaria.callmodule.dialog.SetWallpaperDialog
import com.eltaria.callmodule.dialog.SettingSuccessDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.util.SystemUtil
import com.eltaria.callmodule.vm.ThemeShowAdViewModel
import com.eltaria.callmodule.vm.ThemeShowViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.ActivityRegistry
import unnamed.AdConfigSwitch
import unnamed.AdManager
import unnamed.AdManager2
import unnamed.EventReporter
import unnamed.EventTracker2
import unnamed.FormatUtils
import unnamed.FragmentArgsHelper
import unnamed.LogManager
import unnamed.StringDecoder
import unnamed.VideoDownloader
import unnamed.ViewUtils

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private var videoItemView:VideoItemView?=null

    private lateinit var loadingDialog: LoadingDialog

    private lateinit var videoPlayer: VideoPlayerView

    private var firstLoad = false
    private var autoPlay = true
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adHandler: XYAdHandler
    private var currentPage = -1
    private var floatAdScheduled = true
    private var isDataLoaded = false

    private val viewModel by viewModel<ThemeShowViewModel>()
    private val adViewModel by lazy { ViewModelProvider(requireActivity()).get(ThemeShowAdViewModel::class.java) }

    private var defaultThemeId:String=""
    private var settingPage = false

    private val primaryAnimator: AdManager = AdManager.newInstance(this)
    private val adManager: AdManager = AdManager.newInstance(this)

    private var selectedPosition = 0

    companion object {

        fun dismissLoading2(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.loadingDialog.dismiss()
        }

        private val pageTag = StringDecoder.decode("")

        fun getPageTag(): String {
            return pageTag
        }

        private fun onItemClick(fragment: ThemeShowFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (view.id) {
                R.id.view_video_item_download -> {
                    fragment.showAd(7)
                    fragment.applyCurrentTheme()

                    EventTracker2.trackEvent(
                        StringDecoder.decode(""),
                        fragment.viewModel.getCurrentTheme().title,
                        StringDecoder.decode("")
                    )

                    val viewModel = fragment.adViewModel
                    val activity = fragment.requireActivity()

                    viewModel.showAdWithCallbacks(activity, 7, InitPageContentCallback4(fragment), InitPageContentCallback5(fragment))
                }

                R.id.view_video_item_back, R.id.item_advertisement_back -> {
                    FragmentArgsHelper.getArgs(fragment) ?: return
                    fragment.requireActivity().finish()
                }

                R.id.view_video_item_answer,R.id.view_video_item_hangup -> {
                    FragmentArgsHelper.getArgs(fragment) ?: return
                    fragment.viewModel.setStep(3)
                    fragment.applyCurrentTheme()

                    val selectedTheme = FormatUtils.getSelectedTheme()
                    if (selectedTheme != null && selectedTheme == fragment.viewModel.getCurrentTheme()) {
                        return
                    }
                    val dialog = IsSetThemeDialog(fragment.requireContext())
                    dialog.showBinding().confirmButton.setOnClickListener { view -> onSetThemeConfirmed(dialog, fragment, view) }
                }

                R.id.view_video_item_wallpaper -> {

                    if (fragment.context != null && !NetworkUtils.isConnected()) {
                        ToastUtils.showLong(StringDecoder.decode(""))
                        return
                    }
                    fragment.firstLoad = true
                    fragment.viewModel.setStep(4)
                    if (!AdConfigSwitch.isEnabled()) {
                        fragment.onStepSelected(4)
                        return
                    }

                    val dialog = SetWallpaperDialog(fragment.requireActivity())
                    dialog.showBinding().confirmButton.setOnClickListener { view -> onWallpaperConfirm(dialog, fragment, view) }
                }
            }
        }

        private fun getLayoutManager(themeShowFragment: ThemeShowFragment): LinearLayoutManager {
            return themeShowFragment.layoutManager
        }

        private fun getDefaultThemeId(themeShowFragment: ThemeShowFragment): String {
            return themeShowFragment.defaultThemeId
        }

        private fun clickStartTip(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.startTip()
        }

        fun resetPlayer(themeShowFragment: ThemeShowFragment) {
            themeShowFragment.refreshData()
        }

        fun onLoadResult(themeShowFragment: ThemeShowFragment, success: Boolean) {
            themeShowFragment.hideLoadingViews()
            if (success) {
                EventTracker2.reportEvent(
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getCurrentTheme().title,
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getPlayPosition()
                )
                val viewModel = AdManager2
                if (!viewModel.isLoaded()) {
                    viewModel.setLoading(true)
                    ActivityRegistry.record(
                        StringDecoder.decode(""),
                        if (themeShowFragment.isDataLoaded) {
                            StringDecoder.decode("")
                        } else {
                            StringDecoder.decode("")
                        }
                    )
                }

                if (themeShowFragment.viewModel.needsRefresh()) {
                    if (themeShowFragment.viewModel.getThemeList().isEmpty()) {
                        AdManager2.reportTheme(StringDecoder.decode(""), themeShowFragment.viewModel.getCurrentTheme().title)
                    }
                    val requireContext = themeShowFragment.requireContext()
                    val ringtone = themeShowFragment.viewModel.getCurrentTheme().ringtone
                    val ringtoneSet = SystemUtil.setRingtoneFromFile(requireContext, ringtone)

                    if (ringtoneSet) {
                        VideoDownloader.download(themeShowFragment.viewModel.getCurrentTheme().videoUrl)
                    }
                }

                if (themeShowFragment.viewModel.getThemeList().isEmpty() && themeShowFragment.viewModel.canShowAd()) {
                    FormatUtils.applyTheme(themeShowFragment.viewModel.getCurrentTheme())
                }

                EventReporter.execute(602)
                LogManager.log(10739, StringDecoder.decode(""))
                FragmentArgsHelper.getArgs(themeShowFragment) ?: return

                themeShowFragment.checkOverlayPermission(3)

            } else {
                EventTracker2.reportEvent(
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getCurrentTheme().title,
                    StringDecoder.decode(""),
                    themeShowFragment.viewModel.getPlayPosition()
                )
                ToastUtils.showLong(StringDecoder.decode(""))
            }
            themeShowFragment.viewModel.getThemeList().clear()
            themeShowFragment.viewModel.refresh(true)
        }

        private fun applyTitleStyle(themeShowFragment: ThemeShowFragment) {
            ViewUtils.setTitleStyle(themeShowFragment.binding.voiceTipText)
        }

        private fun getSecondaryAnimator(themeShowFragment: ThemeShowFragment): AdManager {
            return themeShowFragment.adManager
        }

        private fun onSecondaryTouch(fragment: ThemeShowFragment, action: Int, view: View, event: MotionEvent?): Boolean {
            if (!fragment.adManager.isActive && action == 2) {
                fragment.adManager.start()
            }
            return false
        }

        private fun onPrimaryTouch(fragment: ThemeShowFragment, action: Int, view: View, event: MotionEvent?): Boolean {
            if (!fragment.primaryAnimator.isActive && action == 1) {
                fragment.primaryAnimator.start()
            }
            return false
        }

        //返回结果成功时，加载广告
        private fun onSettingResult(fragment: ThemeShowFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.adViewModel.loadActivityAd(fragment.requireActivity())
            }

        }

        private fun onWallpaperConfirm(dialog: SetWallpaperDialog, themeShowFragment: ThemeShowFragment, view: View) {
            dialog.dismiss()
            themeShowFragment.showSetAd(4)
        }

        fun onWallpaperSet(themeShowFragment: ThemeShowFragment, success: Boolean) {
            themeShowFragment.hideLoadingViews()
            EventTracker2.trackEvent("")
            if (!success) {
                return
            }
            SettingSuccessDialog(
                themeShowFragment.requireActivity(), StringDecoder.decode(""),
                SettingSuccessCallback(themeShowFragment),
                7
            ).show()
        }
    }
}
