package com.eltaria.callmodule.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdManager2
import unnamed.AdSwitch
import unnamed.AppStateHolder
import unnamed.CoroutineLauncher
import unnamed.DelayUtils
import unnamed.FeatureToggle
import unnamed.FragmentArgsHelper
import unnamed.StringDecoder

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    private lateinit var adHandler2: XYAdHandler

    lateinit var layoutManager: LinearLayoutManager

    fun showSetAd(type: Int) {
        if (::adHandler2.isInitialized) {
            adHandler2.痋豦譤欉灢侌筫照裎()
        }

        if (FragmentArgsHelper.getArgs(this) == null) return
        if (AdSwitch.isAdEnabled()) {
            showAd(type)
            createAdViewModel().showAdWithCallbacks(requireActivity(), type, { videoPlayer.setIsMute(true) }, { onTabSelected(type) })
        } else {
            checkFirstSetCallShow()
        }
    }

    companion object {
        val firstLogTag: String = StringDecoder.decode("")
        val pageTag: String = StringDecoder.decode("")
    }

    override fun onFirstShow() {
        super.onFirstShow()
        if (viewModel.getSortKey() == StringDecoder.decode("")) {
            viewModel.setPageType(12)
        }
        val type = StringDecoder.decode("")
        val cacheKey = StringDecoder.decode("")

        if (viewModel.getThemes().isNullOrEmpty()) {
            viewModel.applySortRule()
            viewModel.loadInitialData()
        }
    }

    var activityLauncher: ActivityResultLauncher<Intent>?=null
    private var pageIndex2 = 0
    fun readArguments() {
        arguments?.let { arg ->
            viewModel.setListType(arg.getString(StringDecoder.decode(""),""))
            viewModel.setPageNum(arg.getInt(StringDecoder.decode("")))
            viewModel.refreshIfNeeded(arg.getString(StringDecoder.decode(""), ""))
            viewModel.setSortKey(arg.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setChannel(arg.getString(StringDecoder.decode(""),""))
            viewModel.setPageSize(arg.getInt(StringDecoder.decode("")))
            if (arrayOf(StringDecoder.decode(""), StringDecoder.decode("")).contains(viewModel.getSortKey())) {
                viewModel.setPage(arg.getInt(StringDecoder.decode(""), 1))
            }
            viewModel.setWechatDone(arg.getBoolean(StringDecoder.decode(""), false))
            viewModel.setLocalPath(arg.getString(StringDecoder.decode(""), StringDecoder.decode("")))
            viewModel.setWallpaperKey(arg.getString(StringDecoder.decode(""),""))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onAdClick(position: Int) {
        if (AppStateHolder.isAppInForeground()){
            val name = StringDecoder.decode("")
            val eventName = StringDecoder.decode("")
            return
        }
        if (position == 1 && AdManager2.hasCachedAd()){
            StringDecoder.decode("")
            StringDecoder.decode("")
            return
        }
        playPreviewAnimation(position)
    }

    private var currentPage = 0

    //浮动广告是否已处理
    private var floatAdScheduled = false
    fun countAndShowFloatAd() {
        if (floatAdScheduled) return
        floatAdScheduled = true

        FeatureToggle.setInt(firstLogTag, FeatureToggle.getInt(firstLogTag, 0) + 1)
        FeatureToggle.setInt(pageTag, FeatureToggle.getInt(pageTag, 0) + 1)
        CoroutineLauncher.launch(this) {
            DelayUtils.delay(500)
            setHasPermission(false)
        }
    }
}
