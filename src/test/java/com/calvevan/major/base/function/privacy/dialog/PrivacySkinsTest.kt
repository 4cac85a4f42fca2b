/*
 * Runs one test per privacy dialog skin. Each row gives a name, a factory, and the ids of the
 * skin's Agree and Reject buttons, all taken from the base module's R. For each skin a new dialog
 * is opened twice on a plain AppCompatActivity. Back must leave it showing, and then Agree is
 * clicked the first time and Reject the second. Each click must remove the dialog and report to
 * the callback, giving true and then false in that order.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calvevan.base.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.PrivacyCallback

/** Each skin opens as a dialog that back does not close, and answers Agree and Reject through its callback. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class PrivacySkinsTest(
    @Suppress("unused") private val skin: String,
    private val create: () -> BasePrivacyDialog<*>,
    private val agreeId: Int,
    private val rejectId: Int
) {

    @Test
    fun opensAndAnswers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        for (button in intArrayOf(agreeId, rejectId)) {
            // A new dialog for each button, so the Reject pass does not depend on the state that
            // Agree left.
            val dialog = create()
            dialog.privacyCallback = PrivacyCallback { answers += it }
            dialog.show(activity.supportFragmentManager, skin)
            // Runs the pending fragment transaction, so requireDialog and requireView find a shown
            // dialog.
            shadowOf(Looper.getMainLooper()).idle()
            // Back goes through the dialog's own handling and must not dismiss it.
            @Suppress("DEPRECATION")
            dialog.requireDialog().onBackPressed()
            assertTrue(dialog.requireDialog().isShowing)

            // findViewById with !! fails here if the skin's layout lacks the id given in its row.
            dialog.requireView().findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isAdded)
        }
        // Agree reports true and Reject false; a missing or repeated callback would change this
        // list.
        assertEquals(listOf(true, false), answers)
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun skins(): List<Array<Any>> = listOf(
            arrayOf("Rally", { RallyPrivacyDialog() }, R.id.btn_agree, R.id.btn_reject),
            arrayOf("Heyu", { HeyuPrivacyDialog() }, R.id.agree_button, R.id.reject_button),
            arrayOf("Zhenzhen", { ZhenzhenPrivacyDialog() }, R.id.agree_button, R.id.disagree_button),
            arrayOf("Geology", { GeologyPrivacyDialog() }, R.id.agree_button, R.id.disagree_button),
            arrayOf("Shuhong", { ShuhongPrivacyDialog() }, R.id.agree_button, R.id.disagree_button),
            arrayOf("Longlong", { LonglongPrivacyDialog() }, R.id.agree_button, R.id.refuse_button),
            arrayOf("Haiyuanyu", { HaiyuanyuPrivacyDialog() }, R.id.agree_button, R.id.reject_button),
            arrayOf("Indignant", { IndignantPrivacyDialog() }, R.id.agree_button, R.id.disagree_button),
            arrayOf("Hezexin", { HezexinPrivacyDialog() }, R.id.agree_button, R.id.disagree_button),
            arrayOf("Tanfeng", { TanfengPrivacyDialog() }, R.id.agree_button, R.id.reject_button),
            arrayOf("Youyu", { YouyuPrivacyDialog() }, R.id.agree_button, R.id.reject_button)
        )
    }
}
