/*
 * Shows AI face template categories as tabs over a ViewPager, opening on the category named in the
 * fragment arguments. The fragment observes the view model's category list, and on each emission
 * it refreshes the pager adapter and reselects the matching tab. Swiping is turned off, so pages
 * change only through the tab view and setCurrentItem.
 */
package com.eltaria.aiface.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.blizzard.tool.base.fragment.AbstractFragment
import com.eltaria.aiface.adapter.TemplateCategoryPagerAdapter
import com.eltaria.aiface.bean.AIFaceCategoryBean
import com.eltaria.aiface.databinding.FragmentTemplateCategoryBinding
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import unnamed.Analytics
import unnamed.StringDecoder

@Route(path = "/aiface/TemplateCategoryFragment")
class TemplateCategoryFragment : AbstractFragment<FragmentTemplateCategoryBinding>() {
    private lateinit var pagerAdapter: TemplateCategoryPagerAdapter
    private val viewModel:AIFaceTemplateViewModel by viewModels()
    var categoryName:String = ""

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTemplateCategoryBinding {
        return FragmentTemplateCategoryBinding.inflate(inflater)
    }

    override fun initData(){}

    override fun initView() {
        // If the arguments or the key are missing, the name is empty, and selectCurrentTab then
        // falls back to the first tab unless a category has an empty name.
        categoryName = arguments?.getString(StringDecoder.decode(""))?:""

        StringDecoder.decode("")
        StringDecoder.decode("") + categoryName
        pagerAdapter = TemplateCategoryPagerAdapter(childFragmentManager, lifecycle)
        // The observer is registered before loadCategories and is tied to the view lifecycle, so
        // the loaded list reaches it and stops after the view is destroyed.
        viewModel.categories.observe(viewLifecycleOwner){categories->
            pagerAdapter.setCategories(categories)
            selectCurrentTab(categories)
        }
        viewModel.loadCategories()
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        binding.backButton.setOnClickListener{
            Analytics.trackClick(StringDecoder.decode(""))
            requireActivity().finish()
        }
    }

    fun selectCurrentTab(categories: List<AIFaceCategoryBean>) {
        // Example: for categories [A, B, C], the name "B" gives 1, while "X" gives -1, which
        // becomes 0. An empty list also gives 0.
        val index = categories.indexOfFirst { it.name == categoryName }.let {
            if (it == -1) 0 else it
        }
        // The tabs are bound before the page is set, so the selected tab and the page match, with
        // a smooth scroll to that page.
        binding.tabView.bindViewPager(binding.viewPager, categories, index)
        binding.viewPager.setCurrentItem(index, true)
    }
}
