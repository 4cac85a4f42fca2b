/*
 * Shows the categories as tabs over a ViewPager2 of theme lists: initView gives the pager its
 * adapter, and renderCategories then links the tabs to the pages.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eltaria.callmodule.databinding.FragmentFakeCategoryBinding
import com.eltaria.callmodule.fakepage.adapter.FakeCategoryPagerAdapter
import com.eltaria.callmodule.fakepage.bean.CategoryBean
import com.google.android.material.tabs.TabLayoutMediator

/** The categories as tabs over their theme lists. */
class FakeCategoryFragment : BaseFakeCategoryFragment<FragmentFakeCategoryBinding, FakeCategoryPagerAdapter>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFakeCategoryBinding.inflate(inflater, container, false)

    override fun createPagerAdapter() = FakeCategoryPagerAdapter(this)

    override fun initView() {
        binding.viewPager.adapter = getPagerAdapter()
    }

    override fun renderCategories(categories: List<CategoryBean>) {
        // TabLayoutMediator needs the pager adapter already set, as initView does; each tab takes
        // its title from categories by position, so the list must cover every page the adapter
        // reports.
        TabLayoutMediator(binding.tabView, binding.viewPager) { tab, position ->
            tab.setCustomView(binding.tabView.getLayoutId())
            tab.text = categories[position].name
        }.attach()
    }
}
