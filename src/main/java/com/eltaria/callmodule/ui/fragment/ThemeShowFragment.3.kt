package com.eltaria.callmodule.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.data.repository.CallShowRepository
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.GoAutoPermissionDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.ImageTextView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.test.rommatch.dialog.PermissionRetainDialog
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.AdManager
import unnamed.DispatcherProvider
import unnamed.EventTracker
import unnamed.FragmentArgsHelper
import unnamed.OverlayPermission
import unnamed.PermissionChecker
import unnamed.PermissionHelper
import unnamed.StayTimeTracker
import unnamed.StringDecoder

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    lateinit var adapter: ThemeDetailsAdapter
    private val timer = Timer()
    private val pageSelectedCallback = object : TimerTask() {
        override fun run() {
            elapsedTime++
        }
    }
    private val adManager = AdManager()

    var adHandler: XYAdHandler? = null
    lateinit var adHandler2: XYAdHandler
    var videoItemView: VideoItemView? = null
    lateinit var videoPlayer: VideoPlayerView
    var isRefreshing = false
    var viewInitialized = false
    private var adTriggerCount = 0

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启动定时器
        timer.schedule(pageSelectedCallback, 0, 1000)
        initObserver()
    }

    override fun onDestroy() {
        recordWatchTime(false)
        CallShowRepository.getAdManager()?.let {
            it.release()
        }

        if (::videoPlayer.isInitialized) {
            videoPlayer.release()
            videoPlayer.clearListeners()
        }

        if (::adHandler2.isInitialized) {
            adHandler2.release()
        }
        adHandler?.release()
        timer.cancel()

        StayTimeTracker.track(StringDecoder.decode(""), elapsedTime, pageIndex)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        if (::videoPlayer.isInitialized) {
            videoPlayer.showAndPlay(false)
        }
    }

    private var elapsedTime = 0L
    private var pageIndex = 0

    private fun showAutoPermissionDialog(s: String) {
        val dialog = GoAutoPermissionDialog(requireActivity())
        dialog.binding.btnConfirm.setOnClickListener { view ->
            onGoAutoPermission(dialog, this, view)
        }
    }

    private fun onThemeListChanged(list: List<ThemeData>) {
        getViewModel().setLoading(false)
        if (isRefreshing && list.isNullOrEmpty()) {
            binding.refreshLayout.finishLoading()
            isRefreshing = false
            return
        }
        // 首次加载：插入到列表顶部并定位到当前主题
        if (isRefreshing && getViewModel().getThemeList().isNullOrEmpty()) {
            isRefreshing = false
            getViewModel().getThemeList().addAll(list)
            adapter.notifyItemRangeInserted(0, list.size)
            binding.recyclerView.scrollToPosition(getViewModel().getCurrentPosition())
            launch {
                handleAction(getViewModel().getCurrentPosition())
            }
            return
        }
        getViewModel().getThemeList().addAll(list)
        adapter.notifyItemRangeInserted(getViewModel().getThemeList().size - list.size, list.size)
    }

    private fun onSetThemeClick(itemView: VideoItemView, imageTextView: ImageTextView) {
        if (ContextCompat.checkSelfPermission(requireContext(), StringDecoder.decode(""))
            == PackageManager.PERMISSION_GRANTED
            && itemView.findViewById<SwitchCompat>(R.id.switch_flash).isChecked
        ) {
            EventTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        getViewModel().setActionType(3)
        if (imageTextView.textView.text == StringDecoder.decode("")) {
            openFlashSettings()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityLauncher.setHandled(true)
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    launch(DispatcherProvider.getIO()) {
                        delay(200)
                        // 确认权限是否已开启
                        if (PermissionHelper.hasPermission()) {
                            reloadData()
                        } else {
                            FragmentArgsHelper.getArgs(this@ThemeShowFragment) ?: return@launch
                            PermissionRetainDialog.show(
                                requireActivity()
                            ) {
                                loadThemeData()
                            }
                        }
                    }
                }
            }

            1000 -> {
                if (OverlayPermission.isGranted(requireContext())) {
                    FragmentArgsHelper.getArgs(this@ThemeShowFragment) ?: return
                    // 权限已开启
                    handlePermissionResult(4)
                    if (getViewModel().hasNext()) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            getViewModel().getCurrentTheme().title,
                            StringDecoder.decode("")
                        )
                    }
                } else {
                    if (getViewModel().hasNext()) {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            getViewModel().getCurrentTheme().title,
                            StringDecoder.decode("")
                        )
                    }
                    // 权限未开启
                    ToastUtils.showLong(StringDecoder.decode(""))
                    if (!getViewModel().hasNext()) return
                }
            }
            1555 -> {
                checkOverlayPermission()
            }
            1003 -> {
                if (PermissionChecker.isGranted(requireContext())) {
                    showAd(3)
                    loadThemeData()
                }
            }

            2048 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (!getViewModel().hasNext()) return
                        FragmentArgsHelper.getArgs(this@ThemeShowFragment) ?: return
                        handlePermissionResult(4)
                    }

                    else -> {
                        ToastUtils.showLong(StringDecoder.decode(""))
                    }
                }
            }
        }
    }
}
