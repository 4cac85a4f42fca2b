/*
 * Shows two RewardVideoAdTipView instances in one activity. The first must attach to the content
 * frame with its message. After the second shows, only the second may remain among the content
 * frame's tip views, and hide must set it to GONE.
 */
package com.eltaria.callmodule.ui.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardVideoAdTipViewTest {

    /** The reward ad's tip goes over the top page, one tip at a time: a new one takes the place of the last. */
    @Test
    fun oneTipAtATimeOnTheTopPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val first = RewardVideoAdTipView(activity)
        first.showMessage("Watch the video to set it")
        // The looper is run so that any attach posted by showMessage has happened before the
        // parent is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(content, first.parent)
        assertEquals("Watch the video to set it", first.binding.messageText.text.toString())

        val second = RewardVideoAdTipView(activity)
        second.showMessage("Not supported", false)
        shadowOf(Looper.getMainLooper()).idle()
        // Only the tip views among the content frame's children are kept. A list of exactly
        // [second] means the first tip was removed when the second showed.
        assertEquals(listOf(second), (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<RewardVideoAdTipView>())

        second.hide()
        assertEquals(View.GONE, second.visibility)
    }
}
