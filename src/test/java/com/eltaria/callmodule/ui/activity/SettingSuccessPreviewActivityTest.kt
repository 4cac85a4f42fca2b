/*
 * Builds SettingSuccessPreviewActivity from an intent carrying a ThemeData and a source. It then
 * checks the app name label, that back does not finish the page, and that confirm finishes it with
 * RESULT_OK.
 */
package com.eltaria.callmodule.ui.activity

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.AppUtils
import com.eltaria.callmodule.data.model.ThemeData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingSuccessPreviewActivityTest {

    /** The page after setting, opened as the theme page opens it: the app's name; back stays; confirm closes with OK. */
    @Test
    fun confirmClosesWithOk() {
        // ThemeData travels as an intent extra, so it must be Parcelable or Serializable for this
        // putExtra to accept it.
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingSuccessPreviewActivity::class.java)
            .putExtra(SettingSuccessPreviewActivity.EXTRA_THEME_DATA, ThemeData(videoUrl = "files/theme_1.mp4"))
            .putExtra(SettingSuccessPreviewActivity.EXTRA_SOURCE, "theme")
        val activity = Robolectric.buildActivity(SettingSuccessPreviewActivity::class.java, intent).setup().get()
        assertEquals(AppUtils.getAppName(), activity.binding.tvAppName.text.toString())

        // The page handles back itself: onBackPressed leaves the activity running instead of
        // finishing it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        activity.binding.btnConfirm.performClick()
        assertTrue(activity.isFinishing)
        // The shadow's resultCode is the value the page passed to setResult before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
