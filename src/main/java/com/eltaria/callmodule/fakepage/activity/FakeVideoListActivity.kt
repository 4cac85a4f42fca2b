/*
 * Supplies the base activity with a FakeVideoListFragment, which shows the video list.
 */
package com.eltaria.callmodule.fakepage.activity

import com.eltaria.callmodule.fakepage.fragment.FakeVideoListFragment

/** The video list page. */
class FakeVideoListActivity : BaseFakeVideoListActivity() {

    override fun createFragment() = FakeVideoListFragment()
}
