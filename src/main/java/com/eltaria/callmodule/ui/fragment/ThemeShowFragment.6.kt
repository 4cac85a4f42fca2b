package com.eltaria.callmodule.ui.fragment

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.RomUtils
import com.eltaria.callmodule.adapter.ThemeDetailsAdapter
import com.eltaria.callmodule.databinding.FragmentThemeShowBinding
import com.eltaria.callmodule.dialog.LoadingDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.callmodule.ui.view.VideoItemView
import com.eltaria.callmodule.util.SystemUtil
import com.eltaria.callmodule.vm.ThemeListViewModel
import unnamed.AdConfigSwitch
import unnamed.AdManager
import unnamed.CallActivityLauncher
import unnamed.EventTracker2
import unnamed.FormatUtils
import unnamed.FragmentArgsHelper
import unnamed.StringDecoder

class ThemeShowFragment : SimpleFragment<FragmentThemeShowBinding>() {

    companion object {
        @JvmField
        val firstLogTag: String = StringDecoder.decode("")
    }

    private var isDataLoaded = false

    private var isLoading = false

    private var pageIndex = 0

    private var currentIndex = 0

    private var themeId: String = ""

    private val adManager = AdManager()

    // ======================== Launchers ========================

    private var videoPlayerLauncher: ActivityResultLauncher<Intent>? = null

    private var videoItemView: VideoItemView? = null
    private lateinit var loadingDialog: LoadingDialog

    private lateinit var videoPlayer: VideoPlayerView

    private lateinit var adapter: ThemeDetailsAdapter

    private lateinit var layoutManager: LinearLayoutManager


    fun setupList() {
        if (FragmentArgsHelper.getHost(this) == null) {
            return
        }
        loadingDialog = LoadingDialog(requireActivity(), "", true)
        videoPlayer = VideoPlayerView(requireContext())
        layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.contentList.setItemViewCacheSize(3)
        binding.contentList.itemAnimator = null
        // 标记RecyclerView大小固定，避免不必要的重新测量
        binding.contentList.setHasFixedSize(true)
        binding.contentList.layoutManager = layoutManager
        // Without a cached list nothing is set up
        val cachedList = ThemeListViewModel.themeStore.cachedList ?: return
        if (!cachedList.isEmpty() &&
            viewModel.listType != StringDecoder.decode("") &&
            viewModel.listType != StringDecoder.decode("") &&
            viewModel.listType != FormatUtils.Formats.listTypeValue()
        ) {
            //使用缓存数据
            val cacheDetails = ThemeListViewModel.themeStore.cachedList!!
            viewModel.themes.addAll(cacheDetails)
            adapter = ThemeDetailsAdapter(
                viewModel.themes,
                requireActivity(),
                viewModel.pageNum,
                false,
                viewModel.isWechatDone,
                viewModel.localPath
            )
            binding.contentList.scrollToPosition(viewModel.pageNum)
        } else if (viewModel.listType == StringDecoder.decode("")) {
            adapter = ThemeDetailsAdapter(
                viewModel.themes,
                requireActivity(),
                viewModel.pageNum,
                false,
                viewModel.isWechatDone,
                viewModel.localPath
            )
            onFirstShow()
        } else {
            adapter = ThemeDetailsAdapter(
                viewModel.themes,
                requireActivity(),
                viewModel.pageNum,
                false,
                viewModel.isWechatDone,
                viewModel.localPath
            )
        }

        adapter.setRecommendStyle(
            viewModel.listType == FormatUtils.Formats.listTypeValue()
        )
        adapter.setItemBoundListener(object : ThemeDetailsAdapter.ItemBoundListener {
            override fun onItemBound(view: VideoItemView, position: Int) {
                applyLoading(true)
                onVideoItemClick(view, position)
            }
        })
        adapter.setOnItemClickListener(this::onItemClick)
        adapter.setLayoutManager(layoutManager)
        // 使用PagerSnapHelper来实现类似ViewPager2的对齐效果
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.contentList)
        binding.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = layoutManager
                    val position = lm.findFirstVisibleItemPosition()

                    if (pageIndex == position) {
                        return
                    }
                    applyLoading(false)
                    setSelectedIndex(position)
                    if (position >= 0 && position < viewModel.themes.size) {
                        if (viewModel.themes.isNotEmpty() && viewModel.themes[position].isDetailsAd) {
                            videoPlayer.reset()
                            return
                        }
                        adViewModel.showRewardTipAd(position + 1, requireActivity())
                        if (layoutManager.findViewByPosition(position) is VideoItemView) {
                            val videoItem =
                                layoutManager.findViewByPosition(position) as VideoItemView
                            onVideoItemClick(videoItem, position)
                        }
                        AdConfigSwitch.count++
                    }
                }
            }
        })
        binding.contentList.setAdapter(adapter)
        arguments?.let {
            val argument = it.getString(StringDecoder.decode(""), "")
            viewModel.refreshIfNeeded(argument)
        }
    }


    fun openFlashSettings() {
        applyCurrentTheme()
        EventTracker2.track(
            StringDecoder.decode(""),
            viewModel.theme.title,
            StringDecoder.decode(""),
            viewModel.localPath
        )
        showSetAd(3)
    }


    fun checkOverlayPermission() {
        if (!SystemUtil.isDefaultDialer(requireActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (RomUtils.isOppo() || RomUtils.isVivo())) {
                CallActivityLauncher.launch(requireActivity())
                return
            }
            loadThemeData()
            return
        }
        loadThemeData()
    }

}
