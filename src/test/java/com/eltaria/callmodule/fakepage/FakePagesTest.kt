/*
 * Drives two fake pages under Robolectric. The first goes through ARouter to the in-call activity.
 * It uses a content provider to answer ringtone queries and ShadowMediaPlayer listeners to capture
 * each player made, then checks ringing, answering and rejecting. The second starts the local
 * server and uses idleUntil to wait for the category page to turn the server's categories into
 * tabs. The server is stopped after each test.
 */
package com.eltaria.callmodule.fakepage

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.callmodule.R
import com.eltaria.callmodule.fakepage.activity.FakeVirtualInCallActivity
import com.eltaria.callmodule.fakepage.fragment.BaseFakeVirtualCallFragment
import com.eltaria.callmodule.fakepage.fragment.FakeCategoryFragment
import com.eltaria.callmodule.fakepage.fragment.FakeVirtualInCallFragment
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FakePagesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done], while the server answers on other threads. */
    private fun idleUntil(done: () -> Boolean) {
        // The wait is bounded at ten seconds, and the final assert fails the test if the condition
        // never came true. The sleep gives the server threads time to answer between idles.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @After
    fun stopServer() = LocalServer.stop()

    /** The device's ringtones, as the media provider lists them. */
    class Ringtones : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                // Each query gives one row. The "_id" column gets 1, a column named as a quoted
                // literal gets that literal without its quotes, and every other column gets
                // "Ring". For example, the projection ["_id", "title"] gives the row (1, "Ring").
                // The projection must not be null.
                addRow(projection!!.map { if (it == "_id") 1 else if (it.startsWith("\"")) it.trim('"') else "Ring" })
            }
        // Type lookups and writes give null or 0.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun virtualCallRingsUntilAnsweredThenCountsTheCall() {
        // Puts the test application into the context field of ARouter's internal _ARouter class,
        // so that the navigation below has a context to start an activity from.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        Robolectric.setupContentProvider(Ringtones::class.java, "media")
        // Every media source reports a duration of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val players = ArrayList<Pair<MediaPlayer, ShadowMediaPlayer>>()
        // Each player is recorded with its shadow, so the single() checks below also require that
        // exactly one player was made.
        ShadowMediaPlayer.setCreateListener { player, shadow -> players.add(player to shadow) }
        // These values are set before the page is built, so its name and number views show them.
        BaseFakeVirtualCallFragment.Defaults.callerName = "Mom"
        BaseFakeVirtualCallFragment.Defaults.callerNumber = "10086"

        // Robolectric records an activity start instead of creating the activity, so
        // nextStartedActivity takes the routed intent and the activity is built from it.
        ARouter.getInstance().build("/fakepage/BaseFakeVirtualInCallActivity").navigation()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(FakeVirtualInCallActivity::class.java, intent).setup().get()
        val call = (activity.supportFragmentManager.fragments.single() as FakeVirtualInCallFragment).binding
        assertEquals("Mom", call.nameText.text.toString())
        assertEquals("10086", call.numberText.text.toString())
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().second.state)
        assertTrue(players.single().first.isLooping)

        // Answering moves the ringtone player to END, swaps the incoming group for the in-call
        // group and starts the chronometer. The chronometer's private mStarted field is read by
        // reflection.
        call.answerButton.performClick()
        assertEquals(ShadowMediaPlayer.State.END, players.single().second.state)
        assertEquals(View.GONE, call.incomingGroup.visibility)
        assertEquals(View.VISIBLE, call.inCallGroup.visibility)
        assertTrue(ReflectionHelpers.getField<Boolean>(call.chronometer, "mStarted"))

        // A second activity is built from the same intent to test reject, which must finish that
        // activity.
        val second = Robolectric.buildActivity(FakeVirtualInCallActivity::class.java, intent).setup().get()
        (second.supportFragmentManager.fragments.single() as FakeVirtualInCallFragment).binding.rejectButton.performClick()
        assertTrue(second.isFinishing)
    }

    /** Up to the tabs: each category's theme list sets CallShowRefreshHeader, whose animation has a hidden name. */
    @Test
    fun categoryPageTabsTheServersCategories() {
        LocalServer.start(app.getString(R.string.server_base_url))
        // The activity is created and started but not resumed, and commitNow adds the page at
        // once, so its binding can be polled right away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        val page = FakeCategoryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // The tabs follow the server's order: Hot, Scenery, Cute.
        idleUntil { page.binding.tabView.tabCount == 3 }
        assertEquals(listOf("Hot", "Scenery", "Cute"), (0 until 3).map { page.binding.tabView.getTabAt(it)!!.text })
    }
}
