/*
 * Binds the style-1 layout to BaseFakeCategoryDetailFragment, giving it the inflated binding and
 * that layout's refresh view.
 */
package com.eltaria.callmodule.fakepage.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eltaria.callmodule.databinding.FragmentFakeCategoryDetailStyle1Binding
import com.eltaria.callmodule.fakepage.adapter.BaseFakeCategoryDetailListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class FakeCategoryDetailStyle1Fragment<A: BaseFakeCategoryDetailListAdapter> : BaseFakeCategoryDetailFragment<FragmentFakeCategoryDetailStyle1Binding, A>() {

    /**
     * The container is ignored, so the root is inflated without a parent.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentFakeCategoryDetailStyle1Binding.inflate(inflater)

    /**
     * Hands the base class the layout's refresh widget.
     */
    override fun getRefreshLayout(): SmartRefreshLayout = binding.refreshLayout
}
