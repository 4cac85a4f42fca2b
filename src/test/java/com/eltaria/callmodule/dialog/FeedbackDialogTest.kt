/*
 * Opens the feedback dialog in a Robolectric activity and lays out its list at a fixed size, so
 * that rows get view holders. It then taps rows and checks both the adapter's selection count and
 * the tick icon of one row.
 */
package com.eltaria.callmodule.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {

    /** The feedback options: two titles and nine options, each toggled by a tap, the selected ones ticked. */
    @Test
    fun optionsToggleOnTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = FeedbackDialog.showIn(activity.supportFragmentManager)
        // The dialog is shown through the fragment manager, so the looper must run before its
        // binding and list can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.binding.recyclerView
        // A RecyclerView in a test has no window to lay it out, so without this measure and layout
        // the view holder lookups below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        assertEquals(11, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        assertEquals(2, dialog.feedbackAdapter.getSelectedItems().size)
        // This icon reference is kept and checked again after the untap, so the tap must update
        // this same bound view.
        val icon = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.eltaria.callmodule.R.id.icon)
        assertEquals(View.VISIBLE, icon.visibility)

        // A second tap on position 1 unselects it, which drops the count from 2 to 1 and leaves
        // position 7.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, dialog.feedbackAdapter.getSelectedItems().size)
        assertEquals(View.GONE, icon.visibility)
    }
}
