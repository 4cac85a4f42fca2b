/*
 * Plugs FakeCategoryDetailListAdapter into the style-1 category detail fragment, gives it a fixed
 * source id, and attaches the adapter to the recycler view in initView.
 */
package com.eltaria.callmodule.fakepage.fragment

import com.eltaria.callmodule.fakepage.adapter.FakeCategoryDetailListAdapter

/** The themes of one category, in a grid. */
class FakeCategoryDetailFragment : FakeCategoryDetailStyle1Fragment<FakeCategoryDetailListAdapter>() {

    override fun createAdapter() = FakeCategoryDetailListAdapter()

    override fun getSourceId() = 1

    override fun initView() {
        binding.recyclerView.adapter = getAdapter()
    }
}
