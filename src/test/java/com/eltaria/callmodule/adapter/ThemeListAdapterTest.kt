/*
 * Checks ThemeListAdapter's view types and binding for two themes and two ads: themes are type 5,
 * the ad with page type 3 is type 6 and the one with page type 1 is type 7. Only the theme at
 * position 0 shows its Lottie view; the theme at position 1 shows its picture instead.
 */
package com.eltaria.callmodule.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.eltaria.callmodule.data.model.Advertisement
import com.eltaria.callmodule.data.model.ThemeData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeListAdapterTest {

    /** The grid's rows: themes as pictures, the first one with its animation; ads by their page type. */
    @Test
    fun rowsFollowTheThemes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = ThemeListAdapter(activity)
        adapter.setFiles(listOf(ThemeData(id = "a"), ThemeData(id = "b"),
            ThemeData(advertisement = Advertisement(pageType = 3)), ThemeData(advertisement = Advertisement(pageType = 1))))
        // The four rows in order: both themes, then the two ads.
        assertEquals(listOf(5, 5, 6, 7), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        val parent = FrameLayout(activity)
        // Holders are created with type 5 and bound by hand, so no RecyclerView layout is needed.
        val first = adapter.onCreateViewHolder(parent, 5) as ThemeListAdapter.ThemeViewHolder
        adapter.onBindViewHolder(first, 0)
        val second = adapter.onCreateViewHolder(parent, 5) as ThemeListAdapter.ThemeViewHolder
        adapter.onBindViewHolder(second, 1)
        // The same layout, told apart only by position 0 against 1.
        assertEquals(View.VISIBLE, first.binding.lottieView.visibility)
        assertEquals(View.GONE, second.binding.lottieView.visibility)
        assertEquals(View.VISIBLE, second.binding.imageView.visibility)
    }
}
