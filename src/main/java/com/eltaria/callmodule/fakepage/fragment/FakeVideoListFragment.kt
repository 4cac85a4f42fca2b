/*
 * Supplies the base video list fragment with its list type and a FakeVideoListAdapter bound to
 * this fragment.
 */
package com.eltaria.callmodule.fakepage.fragment

import com.eltaria.callmodule.fakepage.adapter.FakeVideoListAdapter

/** The themes' videos, one a page. */
class FakeVideoListFragment : BaseFakeVideoListFragment<FakeVideoListAdapter>() {

    override val listType = 1

    override fun createAdapter() = FakeVideoListAdapter(this)
}
