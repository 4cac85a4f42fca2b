/*
 * Shows the first theme of the first category in a child fragment. The fragment asks the home view
 * model for categories, uses the first category to set up the page-list view model, and asks for
 * one page of themes. The first theme from that page is then shown in a ThemeShowFragment. The
 * header flag travels from newInstance through the arguments Bundle and is read back on first
 * show.
 */
package com.eltaria.callmodule.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.databinding.FragmentCommonShowBinding
import com.eltaria.callmodule.vm.CommonPageListViewModel
import com.eltaria.callmodule.vm.LazyHomeViewModel
import unnamed.AppStateHolder
import unnamed.StringDecoder

/**
 * 描述：某一个分类下数据展示
 */
class CommonShowFragment : SimpleFragment<FragmentCommonShowBinding>() {
    private val pageViewModel: CommonPageListViewModel by viewModels()
    private val homeViewModel: LazyHomeViewModel by viewModels()
    /**
     * Used both as the category request argument and as the page size, so one theme is fetched per
     * page.
     */
    private val pageType = 1
    private var showHeader = false

    companion object{
        /**
         * Stores showHeader under a decoded key that onFirstShow reads back with the same decode
         * call.
         */
        fun newInstance(showHeader: Boolean): CommonShowFragment {
            return CommonShowFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode(""), showHeader)
                }
            }
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Missing arguments or a missing key both give false.
        showHeader = arguments?.getBoolean(StringDecoder.decode(""), false) ?: false
        observeData()
    }

    override fun initViews() = Unit

    private fun observeData() {
        // A null or empty category list is ignored, so no theme request is made and the loading
        // tip stays up.
        homeViewModel.categoryLiveData?.observe(this){
            if (it.isNullOrEmpty()) return@observe
            val category = it[0]
            val categoryId = category.id.toString()
            pageViewModel.categoryId = categoryId
            pageViewModel.keyword = category.name
            // Resets paging to the first page before fetching, so the first theme of the category
            // is shown.
            pageViewModel.pageIndex = 1
            pageViewModel.pageSize = pageType
            pageViewModel.getNextPageThemeList()
        }
        // Shown before the category request and hidden by the theme observer when any theme list
        // arrives, including an empty one.
        binding.loadingView.showTip(StringDecoder.decode(""))
        homeViewModel.getWallPaperCategory(pageType)
        pageViewModel.themeLiveData.observe(viewLifecycleOwner) { list ->
            binding.loadingView.hide()
            pageViewModel.loading = false
            if (list.isNullOrEmpty())return@observe
            val theme: ThemeData? = list[0]
            if (theme != null) {
                // The video cache argument is a decoded value only while AppStateHolder reports
                // showing, otherwise empty.
                val videoCache = if (AppStateHolder.isShowing()) StringDecoder.decode("") else ""
                // The commit runs right away, so the child fragment is attached inside this
                // observer callback, even if state is already saved.
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.fragment_container,
                        ThemeShowFragment.newInstance(
                            pageViewModel.categoryId,
                            0,
                            videoCache,
                            1,
                            pageType,
                            StringDecoder.decode(""),
                            "",
                            StringDecoder.decode(""),
                            false,
                            false,
                            showHeader,
                            pageViewModel.keyword
                        )
                    ).commitNowAllowingStateLoss()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentCommonShowBinding.inflate(inflater, container, false)
    }
}
