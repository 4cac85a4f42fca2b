/*
 * Shows a vertical, swipeable list of fake-call videos. The first items come from the shared
 * preview list, and the list can be refreshed or extended from a view model. A refresh first
 * reloads categories, and the categories observer then requests page one of the list. A load-more
 * requests the view model's current page instead. The isLoadingMore flag decides whether arriving
 * list data is appended or replaces the items. Two bus events lock and unlock the swipe and pull
 * gestures.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentBaseFakeVideoListBinding
import com.eltaria.callmodule.fakepage.adapter.BaseFakeVideoListAdapter
import com.eltaria.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.eltaria.callmodule.ui.view.CallShowRefreshFooter
import com.eltaria.callmodule.ui.view.CallShowRefreshHeader
import com.jeremyliao.liveeventbus.LiveEventBus
import unnamed.StringDecoder

/**
 * 假视频列表 Fragment 基类
 * 包含通用的 ViewPager2 纵滑列表、下拉刷新、上拉加载更多等逻辑
 * 子类只需实现 listType 和 createAdapter() 即可
 *
 * @param A 适配器类型（泛型约束为 BaseFakeVideoListAdapter）
 */
abstract class BaseFakeVideoListFragment<A : BaseFakeVideoListAdapter> :
    AbstractFragment<FragmentBaseFakeVideoListBinding>() {

    /**
     * Companion values are shared by every instance of every subclass and are read again each time
     * initView or observeData runs, so they must hold the wanted preview state before the view is
     * built.
     */
    companion object {
        val lockEventKey = StringDecoder.decode("")
        val unlockEventKey = StringDecoder.decode("")

        // 当前预览列表
        val themeList = ArrayList<ThemeData>()
        // 初始展示位置（在预览列表中的索引）
        var initialPosition = -1
        // 初始分类ID
        var initialCategoryId = -1
        // 默认分类ID
        var defaultCategoryId = -1
    }


    // 当前选中的分类ID
    private var currentCategoryId: Int = -1

    // 是否正在加载更多
    private var isLoadingMore = false

    // 是否正在刷新
    private var isRefreshing = false

    /**
     * Scoped to this fragment through viewModels(), so each fragment instance gets its own list
     * state and paging.
     */
    private val viewModel: FakeCallShowListViewModel by viewModels()
    /**
     * Assigned only in initView, and the listData observer reads it, so initView must run before
     * any list data arrives.
     */
    lateinit var adapter: A

    /**
     * 列表类型
     */
    protected abstract val listType: Int

    /**
     * 每次请求的数量，默认11
     */
    protected open val pageSize: Int get() = 11

    /**
     * 创建 Adapter，子类必须实现
     * @return 具体类型的 Adapter 实例
     */
    protected abstract fun createAdapter(): A

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBaseFakeVideoListBinding {
        return FragmentBaseFakeVideoListBinding.inflate(inflater)
    }

    override fun initView() {

        // The view model's category comes from defaultCategoryId, while the fragment's own
        // requests use initialCategoryId, so the two can differ.
        viewModel.categoryId = defaultCategoryId
        currentCategoryId = initialCategoryId

        // 创建 Adapter
        adapter = createAdapter()

        // 配置 ViewPager2 为纵向滚动
        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            setAdapter(this@BaseFakeVideoListFragment.adapter)
        }

        // 设置预览列表数据
        adapter.setItems(themeList)

        // 跳转到初始位置（关闭平滑滚动）
        if (initialPosition >= 0) {
            // Runs after setItems so the index exists in the adapter; false jumps without
            // animation, for example straight to item 5 of the preview list.
            binding.viewPager.setCurrentItem(initialPosition, false)
        }

        // 设置下拉刷新与上拉加载
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setRefreshHeader(CallShowRefreshHeader(requireActivity()))
            setRefreshFooter(CallShowRefreshFooter(requireActivity()))
            // A refresh reloads categories rather than the list; the categories observer below
            // then issues the page-1 list request.
            setOnRefreshListener {
                isRefreshing = true
                viewModel.loadCategories(pageSize)
            }
            setOnLoadMoreListener {
                isLoadingMore = true
                // Uses viewModel.currentPage as it stands, so paging depends on the view model
                // advancing it.
                viewModel.loadList(
                    currentCategoryId, viewModel.currentPage, listType, pageSize = pageSize
                )
            }
        }
    }

    /**
     * The listData observer branches on isLoadingMore, so that flag must be set before the
     * matching request's result arrives.
     */
    override fun observeData() {
        // 观察数据列表
        viewModel.listData.observe(viewLifecycleOwner) { dataList ->
            if (isLoadingMore) {
                // An empty result leaves the items unchanged but still stops the footer; for
                // example, a load-more returning 0 items only calls finishLoadMore.
                if (dataList.isNotEmpty()) {
                    adapter.appendItems(dataList)
                }
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            } else {
                if (dataList.isNotEmpty()) {
                    adapter.setItems(dataList)
                }
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
        }

        // 观察分类数据
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            if (categories.isNotEmpty()) {
                // Only a category whose id equals initialCategoryId triggers a request, and
                // return@observe stops after the first match.
                categories.forEach { category ->
                    if (category.id == initialCategoryId) {
                        currentCategoryId = category.id
                        viewModel.loadList(
                            currentCategoryId, 1, listType, pageSize = pageSize
                        )
                        return@observe
                    }
                }
            } else {
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
        }

        // 如果预览数据为空，自动刷新
        if (themeList.size <= 0) {
            // With no preview items, categories are loaded at once, and the resulting list
            // replaces the adapter's contents.
            viewModel.loadCategories(pageSize)
        }

        LiveEventBus.get<Any>(lockEventKey).observe(viewLifecycleOwner) {
            disableInteraction()
        }

        LiveEventBus.get<Any>(unlockEventKey).observe(viewLifecycleOwner) {
            enableInteraction()
        }
    }

    private fun disableInteraction() {
        binding.viewPager.setUserInputEnabled(false)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Turns all three gestures back on, whatever their state was before the lock.
     */
    private fun enableInteraction() {
        binding.viewPager.setUserInputEnabled(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
    }
}
