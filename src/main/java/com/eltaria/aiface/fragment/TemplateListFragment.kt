/*
 * Shows one category's template previews in a two-column grid with pull-to-refresh and load-more,
 * and mixes an ad item into the list. Results flow from the view model's templates LiveData into
 * the adapter, and the isLoadingMore flag set before a request decides whether the next emission
 * is appended or replaces the list. Observation and the first page load start only in onLazyLoad,
 * after initView has built the adapter and refresh layout. Tapping an item passes the non-ad
 * previews, the mapped position, the category id and the current page to
 * TemplateDetailListFragment before opening the detail activity.
 */
package com.eltaria.aiface.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.activity.TemplateDetailListActivity
import com.eltaria.aiface.adapter.TemplateListAdapter
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.databinding.FragmentTemplateListBinding
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.callmodule.ui.view.CallShowRefreshFooter
import com.eltaria.callmodule.ui.view.CallShowRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.FragmentArgs
import unnamed.StringDecoder

/**
 * 单个分类的 Fragment
 *
 */
class TemplateListFragment: AbstractFragment<FragmentTemplateListBinding>() {

    /**
     * Set just before a request and cleared in the observer; isLoadingMore alone picks append or
     * replace for the next emission.
     */
    var isLoadingMore = false
    var isRefreshing  = false
    var hasMore       = true

    /**
     * Read once from the arguments written by start; with no arguments bundle it falls back to 0.
     */
    private val categoryId: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(StringDecoder.decode("")) ?: 0
    }
    private val categoryName: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }
    private val tabIndex: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(StringDecoder.decode("")) ?: 0
    }

    private val viewModel: AIFaceTemplateViewModel by viewModels()
    /**
     * Holds the handler from the latest loadAd call and is destroyed together with the view.
     */
    var adHandler: XYAdHandler? = null

    private lateinit var adapter: TemplateListAdapter

    companion object {
        @JvmField
        val KEY_CURRENT_PAGE: String = StringDecoder.decode("")
        @JvmField
        val KEY_TOTAL_PAGE: String   = StringDecoder.decode("")
        @JvmField
        val KEY_CATEGORY: String     = StringDecoder.decode("")

        /**
         * 为 Fragment 设置分类 id、分类名称和序号参数
         */
        fun TemplateListFragment.start (
            bean: AIFaceCategoryBean,
            index: Int
        ) {
            // Writes the category id, name and index into this fragment's arguments, which the
            // lazy properties above read back.
            FragmentArgs.withArguments(
                this,
                StringDecoder.decode("") to bean.id,
                StringDecoder.decode("") to bean.name,
                StringDecoder.decode("") to index
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adHandler?.destroy()
    }

    /**
     * Loads the first page.
     */
    fun loadPage() {
        // Page 0 is the first page, used both for the initial load and for pull-to-refresh.
        viewModel.loadTemplates(categoryId, 0)
    }

    override fun initView() {
        initRefresh()
        adapter = TemplateListAdapter(requireActivity())
        // Adapter positions count ad items too, so getRealPosition maps the tapped position onto
        // the non-ad list handed over.
        adapter.setItemClickListener{ position, preview ->
            TemplateDetailListFragment.update (
                adapter.getNonAdPreviews(),
                adapter.getRealPosition(position),
                categoryId, viewModel.currentPage()
            )
            startActivity(Intent(requireContext(), TemplateDetailListActivity::class.java))
        }
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            setHasFixedSize(true)
            itemAnimator = null
            setItemViewCacheSize(6)
            adapter      = this@TemplateListFragment.adapter
        }
    }

    /**
     * Initializes the refresh and load more functions for smart refresh layout.
     */
    fun initRefresh () {
        binding.refreshLayout.apply {
            setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
            setRefreshHeader(CallShowRefreshHeader(requireActivity()))
            setRefreshFooter(CallShowRefreshFooter(requireActivity()))
            setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
        }
    }

    /**
     * Refreshes the list.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        isRefreshing = true
        loadPage()
    }

    /**
     * Loads the next page.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // For example, with currentPage 3 and totalPage 3 the footer shows no more data and no
        // request is sent.
        if (viewModel.currentPage() >= viewModel.totalPage()) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            isLoadingMore = true
            // Unlike loadPage, no page number is passed here.
            viewModel.loadTemplates(categoryId)
        }
    }

    /**
     * Observes the templates and loads the first page.
     */
    fun observeTemplates () {
        // Tied to viewLifecycleOwner, so updates stop with the view; an empty list still ends the
        // spinner but leaves the shown items as they were.
        viewModel.templates.observe(viewLifecycleOwner) { list ->
            if (isLoadingMore) {
                if (list.isNotEmpty()) {
                    adapter.appendPreviews(list)
                }
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            } else {
                // On first load or refresh a non-empty result replaces every preview, and each
                // such emission also requests a new ad for position 3.
                if (list.isNotEmpty()) {
                    hasMore = false
                    adapter.replacePreviews(list)
                }
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
                // ad
                adHandler = loadAd(StringDecoder.decode(""), 3)
            }
        }
        // Issued after observe is set up so the first result reaches the observer.
        loadPage()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateListBinding = FragmentTemplateListBinding.inflate(inflater)

    /**
     * 懒加载时开始观察数据
     */
    override fun onLazyLoad() { observeTemplates() }

    /**
     * 加载广告
     *
     */
    fun loadAd (
        id       : String,
        position : Int
    ) : XYAdHandler? {

        var handler: XYAdHandler? = null

        // The listener captures the local handler variable, so the ad item carries whatever
        // handler holds when onAdLoaded runs.
        handler = AdLoader.load(
            requireContext(),
            XYAdRequest(id),
            null,
            object : AdListener() {

                override fun onAdFailed(msg: String?) { super.onAdFailed(msg) }

                override fun onAdLoaded() {
                    // The ad is inserted only when real previews already exist, at the position
                    // given to loadAd.
                    if (adapter.getNonAdPreviews().isNotEmpty()) {
                        adapter.insertPreview(
                            AIFaceTemplatePreview(itemList = ArrayList(), isAd = true, adType = 1, adWorker = handler),
                            position
                        )
                    }
                }

                // Closing the ad removes the item at that same position.
                override fun onAdClosed() { adapter.removeAdItem(position) }
            }
        )
        // Registration happens only when AdLoader.load returns a non-null handler.
        handler?.let { AdLoader.register(it) }
        return handler
    }
}
