/*
 * Robolectric tests of the launcher's start with the real Application. On a fresh install
 * MainActivity shows the Rally privacy dialog as its only fragment. Agree leads to the home with
 * its tabs, and Reject finishes the activity. The dialog's two links open distinct pages under the
 * app's server address. The consent given earlier in launcherShowsTheHome persists, so the second
 * MainActivity built in that test shows no dialog.
 */
package callshow

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.calvevan.major.base.function.privacy.dialog.BasePrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.RallyPrivacyDialog
import com.eltaria.callmodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The screen is fixed at 360x640 dp and xhdpi with native graphics, so drawing the home gives a
 * real bitmap of a known size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LauncherTest {

    /**
     * Starts the launcher as the host does, with the real Application and manifest: a fresh install asks for
     * privacy consent first, Agree goes on to the home, and the next start goes straight there (target/start.png).
     */
    @Test
    fun launcherShowsTheHome() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(first.application is App)
        // single() fails the test if any other fragment was added next to the consent dialog.
        val consent = first.supportFragmentManager.fragments.single() as RallyPrivacyDialog
        assertTrue(consent.requireDialog().isShowing)
        consent.binding.btnAgree.performClick()
        // Runs the work queued by the Agree click, such as the dismissal, before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(consent.isAdded || first.isFinishing)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.fragments.none { it is BasePrivacyDialog<*> })
        assertNotNull(activity.findViewById<View>(R.id.main_tabs))

        val root = activity.window.decorView
        // The bitmap takes the size of the decor view as setup() laid it out.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        // The path is relative to the working directory, and the stream fails if the target folder
        // does not exist.
        File("target/start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(root.width, screen.width)
    }

    @Test
    fun rejectingConsentEndsTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.supportFragmentManager.fragments.single() as RallyPrivacyDialog).binding.btnReject.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The consent's two links open the user agreement and the privacy policy, pages of the app's server. */
    @Test
    fun consentLinksOpenTheTermsPages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = (activity.supportFragmentManager.fragments.single() as RallyPrivacyDialog).binding.tvContent
        val text = content.text as Spanned
        // Each clickable span is clicked in turn, and the page it starts is taken off the
        // activity's queue before the next click.
        val pages = text.getSpans(0, text.length, ClickableSpan::class.java).map { link ->
            link.onClick(content)
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertTrue(page.dataString!!.startsWith(activity.getString(R.string.server_base_url)))
            page.dataString
        }
        // Exactly two distinct pages must result; the set merges links that open the same address.
        assertEquals(2, pages.toSet().size)
    }
}
