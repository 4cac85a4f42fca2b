/*
 * Builds the home screen: an auto-looping banner, a five-column grid of function entries, and a
 * child container that shows a template list for the first category. The banner and grid are
 * filled from static lists in BannerBean and IndexFuncBean. Taps on banner positions 0 to 2 or
 * grid positions 0 to 4 send an Analytics.route event and a ClickTracker click, and taps elsewhere
 * do nothing. Categories arrive asynchronously from AIFaceTemplateViewModel: initView subscribes
 * to its categories LiveData before calling loadCategories, and showCategories swaps a
 * TemplateListFragment into fl_container when a non-empty list arrives.
 */
package com.eltaria.aiface.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.R
import com.eltaria.aiface.adapter.IndexBannerAdapter
import com.eltaria.aiface.adapter.IndexFuncAdapter
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.bean.BannerBean
import com.eltaria.aiface.bean.IndexFuncBean
import com.eltaria.aiface.databinding.FragmentIndexBinding
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.youth.banner.indicator.CircleIndicator
import unnamed.Analytics
import unnamed.ClickTracker
import unnamed.StatusBarHelper
import unnamed.StringDecoder

@Route(path = "/aiface/IndexFragment")
class IndexFragment() : AbstractFragment<FragmentIndexBinding>() {

    /**
     * The viewModels delegate scopes the model to this fragment, so it outlives configuration
     * changes of the view.
     */
    val viewModel by viewModels<AIFaceTemplateViewModel>()
    /**
     * Reassigned in initFuncGrid, and the adapter is built on that same list instance.
     */
    var funcList = arrayListOf<IndexFuncBean>()
    var funcAdapter: IndexFuncAdapter? = null

    override fun initView() {
        StatusBarHelper.setStatusBar(requireActivity(), true)
        initBanner()
        initFuncGrid()
        // The observer is registered before loadCategories so that the result of that load reaches
        // showCategories. Tying it to viewLifecycleOwner removes it when the view is destroyed, so
        // binding is not touched afterwards.
        viewModel.categories.observe(viewLifecycleOwner) { showCategories(it) }
        viewModel.loadCategories()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentIndexBinding {
        // Inflated without the container, so root layout attributes that depend on a parent are
        // not applied.
        return FragmentIndexBinding.inflate(inflater)
    }

    @SuppressLint("CheckResult")
    fun initBanner() {
        val bannerList = BannerBean.getList()
        // The adapter is set first, the loop options are configured next, and start() is called
        // last to begin scrolling with those settings.
        binding.banner.setAdapter(IndexBannerAdapter(bannerList))
        binding.banner.apply {
            isAutoLoop(true)
            setIndicator(CircleIndicator(context))
            // Each page stays for 3000 ms before the banner advances.
            setLoopTime(3000)
            setIndicatorSelectedColor(Color.WHITE)
            // position is the index into bannerList. Only 0, 1 and 2 are handled, so any further
            // banner item sends nothing. Position 2 sends one key/value pair where 0 and 1 send
            // two.
            setOnBannerListener { data, position ->
                when (position) {
                    0 -> {
                        Analytics.route(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to StringDecoder.decode(""),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                        ClickTracker.trackClick(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    }

                    1 -> {
                        Analytics.route(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to StringDecoder.decode(""),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                        ClickTracker.trackClick(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    }

                    2 -> {
                        Analytics.route(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") to StringDecoder.decode("")
                        )
                        ClickTracker.trackClick(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                    }
                }
            }
            // Begins auto-looping once adapter, indicator and listener are in place.
            start()
        }
    }

    @SuppressLint("CheckResult")
    fun initFuncGrid() {
        funcList = IndexFuncBean.getList()
        funcAdapter = IndexFuncAdapter(funcList)
        // position indexes funcList. Only 0 to 4 are handled, matching one full row of the
        // five-column grid.
        funcAdapter?.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                    ClickTracker.trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                1 -> {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                    ClickTracker.trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                2 -> {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                    ClickTracker.trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                3 -> {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                    ClickTracker.trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }

                4 -> {
                    Analytics.route(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") to StringDecoder.decode("")
                    )
                    ClickTracker.trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        }
        binding.funcGrid.apply {
            // Five columns, so a list of ten entries lays out as two rows.
            layoutManager = GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false)
            adapter = funcAdapter
        }
    }

    fun showCategories(list: List<AIFaceCategoryBean>) {
        // An empty list leaves the container unchanged, including any fragment placed by an
        // earlier emission.
        if (list.isNotEmpty()) {
            val fragment = createTemplateListFragment(0, list[0])
            // replace drops the previous child, so each new emission shows only the first category
            // of the latest list. commitAllowingStateLoss lets this run even when LiveData
            // delivers after state was saved, at the cost that the change may be lost on restore.
            childFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss()
        }
    }

    /**
     * showCategories always passes type 0. start is called with the TemplateListFragment companion
     * in scope, and with the new instance as its receiver.
     */
    fun createTemplateListFragment(type: Int, category: AIFaceCategoryBean): TemplateListFragment =
        TemplateListFragment().also { with(TemplateListFragment) { it.start(category, type) } }

    /**
     * Left empty because all loading starts in initView.
     */
    override fun initData() {}
}
