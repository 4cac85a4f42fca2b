/*
 * Shows one category's themes in a three-column grid with pull-to-refresh and load-more. initViews
 * wires the adapter, click navigation and the refresh, load-more and retry actions to the view
 * model; onFirstShow then subscribes to its two LiveData streams and starts the first load. The
 * first stream replaces the grid or shows the failure view on an empty list, the second appends
 * the next page or marks the end.
 */
package com.eltaria.callmodule.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.eltaria.callmodule.adapter.ThemeListAdapter
import com.eltaria.callmodule.databinding.FragmentThemeListBinding
import com.eltaria.callmodule.ui.activity.ThemeDetailAct
import com.eltaria.callmodule.ui.view.CallShowRefreshHeader
import com.eltaria.callmodule.ui.view.LoadFailView
import com.eltaria.callmodule.vm.ThemeListViewModel
import unnamed.StringDecoder

/**
 * 描述：某一个分类下的主题列表（下拉刷新，上拉加载下一页）
 */
class ThemeListFragment : SimpleFragment<FragmentThemeListBinding>() {
    private val viewModel: ThemeListViewModel by viewModels()
    private lateinit var adapter: ThemeListAdapter

    /**
     * Read from the arguments on each use; requireArguments throws when no arguments were set,
     * which newInstance always does.
     */
    private val categoryId get() = requireArguments().getInt(KEY_CATEGORY_ID)

    companion object {
        private const val KEY_CATEGORY_ID = "categoryId"

        /** Whether the user has touched the home's tabs yet. */
        var hasUserAction = false
        private var adShown = false

        fun setAdShown(shown: Boolean) {
            adShown = shown
        }

        fun newInstance(
            sourceTag: String,
            sourceId: Int,
            categoryId: Int,
            name: String,
            offscreenLimit: Int,
            cacheEnabled: Boolean,
            fullScreen: Boolean,
            preloadEnabled: Boolean,
            position: Int
        ): Fragment = ThemeListFragment().apply {
            arguments = Bundle().apply { putInt(KEY_CATEGORY_ID, categoryId) }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentThemeListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        adapter = ThemeListAdapter(requireActivity())
        binding.themeList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.themeList.adapter = adapter
        // The detail screen receives the theme's id, title, video and cover URLs plus its position
        // in the list as extras.
        adapter.setItemClickListener { theme, position ->
            startActivity(Intent(requireContext(), ThemeDetailAct::class.java)
                .putExtra(StringDecoder.decode(""), theme.id)
                .putExtra(StringDecoder.decode(""), theme.title)
                .putExtra(StringDecoder.decode(""), position)
                .putExtra(StringDecoder.decode(""), theme.videoUrl)
                .putExtra(StringDecoder.decode(""), theme.coverUrl))
        }
        binding.refreshLayout.setRefreshHeader(CallShowRefreshHeader(requireContext()))
        // Pull-to-refresh always reloads page 1, while load-more leaves the paging to the view
        // model.
        binding.refreshLayout.setOnRefreshListener { viewModel.getThemeList(categoryId, 1) }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.getNextPageThemeList() }
        binding.loadFailView.setOnRefreshListener(object : LoadFailView.OnRefreshListener {
            // Retry hides the failure view and restarts the loading animation before requesting
            // page 1, mirroring the first-load path.
            override fun onRefresh() {
                binding.loadFailView.hide()
                binding.loadingView.startAnimations()
                viewModel.getThemeList(categoryId, 1)
            }
        })
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Any result ends the loading animation and the refresh; an empty list shows the failure
        // view and leaves the adapter's old items in place.
        viewModel.themeListLiveData.observe(viewLifecycleOwner) { list ->
            binding.loadingView.hide()
            binding.refreshLayout.finishRefresh()
            if (list.isEmpty()) binding.loadFailView.show() else adapter.setFiles(list)
        }
        viewModel.nextThemeLiveData.observe(viewLifecycleOwner) { hasMore ->
            if (hasMore) {
                // The grid is reset to the first stream's list plus the view model's result list,
                // not appended to the adapter's current contents.
                adapter.setFiles(viewModel.themeListLiveData.value.orEmpty() + ThemeListViewModel.getResultList())
                binding.refreshLayout.finishLoadMore()
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        // Both observers are registered before the first request is made, so its result is
        // rendered by them.
        binding.loadingView.startAnimations()
        viewModel.getThemeList(categoryId)
    }
}
