/*
 * Base fragment for one category's list with pull-to-refresh and load-more. onViewCreated builds
 * the subclass adapter, hooks the subclass SmartRefreshLayout to onRefresh and onLoadMore, then
 * registers the list observer and sends the first request. Every request passes the category id
 * from the arguments plus the subclass source id, default count and page size to
 * viewModel.loadList. The isLoadingMore flag is set by onLoadMore and cleared by the observer, and
 * it decides whether a result is appended to the list or replaces it.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.callmodule.fakepage.adapter.BaseFakeCategoryDetailListAdapter
import com.eltaria.callmodule.fakepage.vm.FakeCallShowListViewModel
import com.eltaria.callmodule.ui.view.CallShowRefreshFooter
import com.eltaria.callmodule.ui.view.CallShowRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import unnamed.StringDecoder

abstract class BaseFakeCategoryDetailFragment<VB : ViewBinding, A : BaseFakeCategoryDetailListAdapter> :
    AbstractFragment<VB>() {

    /**
     * Read once on first access, with no locking; missing arguments or a missing key give 0.
     */
    val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) { arguments?.getInt(ARG_KEY_CATEGORY, 0) ?: 0 }
    protected val sourceType: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(ARG_KEY_SOURCE, "") ?: "" }

    abstract fun getRefreshLayout(): SmartRefreshLayout

    /** Source id passed to every list request. */
    abstract fun getSourceId(): Int

    open fun getDefaultCount(): Int = 10

    open fun getPageSize(): Int = 11

    private lateinit var adapter: A

    val viewModel: FakeCallShowListViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so the lateinit adapter is set before anything later
        // in this call uses it; reading it before this point throws
        // UninitializedPropertyAccessException.
        adapter = createAdapter()
        super.onViewCreated(view, savedInstanceState)

        initRefreshLayout()

        observeViewModel()
    }

    fun setAdapter(adapter: A) {
        this.adapter = adapter
    }

    fun getAdapter(): A = adapter

    abstract fun createAdapter(): A

    fun initRefreshLayout() {
        getRefreshLayout().apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setRefreshHeader(CallShowRefreshHeader(requireActivity()))
            setRefreshFooter(CallShowRefreshFooter(requireActivity()))
            setOnRefreshListener(::onRefresh)
            setOnLoadMoreListener(::onLoadMore)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        isRefreshing = true
        // A refresh always restarts at page 1, whatever page load-more had reached.
        viewModel.loadList(categoryId, PAGE_INDEX_START, getSourceId(), getDefaultCount(), getPageSize())
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        isLoadingMore = true
        // Load-more asks for whichever page the view model reports as current.
        viewModel.loadList(categoryId, viewModel.currentPage, getSourceId(), getDefaultCount(), getPageSize())
    }

    var isLoadingMore = false
    var isRefreshing = false

    fun observeViewModel() {
        viewModel.listData.observe(viewLifecycleOwner) { list ->
            if (isLoadingMore) {
                if (list.isNotEmpty()) adapter.addItems(list)
                isLoadingMore = false
                getRefreshLayout().finishLoadMore()
            } else {
                if (list.isNotEmpty()) adapter.replaceItems(list)
                isRefreshing = false
                getRefreshLayout().finishRefresh()
            }
        }

        // Sent after the observer is registered so that its result is handled; the page argument
        // is left to the view model's default.
        viewModel.loadList(categoryId, sourceId = getSourceId(), defaultCount = getDefaultCount(), pageSize = getPageSize())
    }

    companion object {
        @JvmField
        val ARG_KEY_CATEGORY: String = StringDecoder.decode("")
        @JvmField
        val ARG_KEY_SOURCE: String = StringDecoder.decode("")
        const val PAGE_INDEX_START = 1
    }
}
