/*
 * Launches the OPPO auto-start guide through its own launch method, then builds the activity from
 * the intent that launch started, so the guide gets that intent's extras. Once the main looper is
 * idle, step three's text must contain the app's label, and a click must finish the guide.
 */
package com.test.rommatch

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.test.rommatch.activity.PermissionOppoA10MoreAutoStartGuideActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionGuideTest {

    /** OPPO's "more options" guide, laid over the settings in a task of its own: the steps name the app; close ends it. */
    @Test
    fun oppoGuideNamesTheAppAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        PermissionOppoA10MoreAutoStartGuideActivity.launch(app, 1)
        val intent = shadowOf(app).nextStartedActivity

        val guide = Robolectric.buildActivity(PermissionOppoA10MoreAutoStartGuideActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val step3 = guide.findViewById<TextView>(R.id.tips_tv3).text.toString()
        assertTrue(step3, step3.contains(app.packageManager.getApplicationLabel(app.applicationInfo)))
        // A bare View with no id is passed, so the guide closes on a click that names none of its
        // own views.
        guide.onClick(View(guide))
        assertTrue(guide.isFinishing)
    }
}
