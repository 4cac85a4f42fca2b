package com.eltaria.callmodule.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetThemeDialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** "Set this theme?": confirm answers the opener's listener (as the theme page wires it), cancel closes it. */
    @Test
    fun isSetThemeDialogAnswersConfirmAndClosesOnCancel() {
        val dialog = IsSetThemeDialog(activity)
        var confirmed = false
        dialog.showBinding().confirmButton.setOnClickListener { confirmed = true }
        dialog.binding.confirmButton.performClick()
        assertTrue(confirmed && dialog.isShowing)

        dialog.binding.cancelButton.performClick()
        assertFalse(dialog.isShowing)
    }

    /** "Set successfully": its button answers true and closes; the ad stand-in loads none, so no ad shows. */
    @Test
    fun settingSuccessDialogAnswersTrue() {
        val answers = mutableListOf<Boolean>()
        val dialog = SettingSuccessDialog(activity, "", { answers += it }, 7)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, dialog.binding.adContainer.visibility)

        dialog.binding.imageText.performClick()
        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }

    /** The loading dialog shows the text it is given and goes on dismiss. */
    @Test
    fun loadingDialogShowsItsText() {
        val dialog = LoadingDialog(activity, "Downloading", true)
        dialog.show()
        val title = dialog.findViewById<android.widget.TextView>(com.eltaria.callmodule.R.id.dialog_video_loading_title)!!
        assertEquals("Downloading", title.text.toString())
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
