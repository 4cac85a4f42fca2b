/*
 * Gives the video pager a FakeWebThemeDetailFragment for each theme, built from that theme's data
 * and fixed extra arguments; the page position is not passed on.
 */
package com.eltaria.callmodule.fakepage.adapter

import androidx.fragment.app.Fragment
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.callmodule.fakepage.fragment.FakeWebThemeDetailFragment

/** One theme's video page each. */
class FakeVideoListAdapter(fragment: Fragment) : BaseFakeVideoListAdapter(fragment) {

    override fun createVideoFragment(position: Int, videoData: ThemeData): Fragment =
        FakeWebThemeDetailFragment.newInstance(videoData, "", 264, 52)
}
