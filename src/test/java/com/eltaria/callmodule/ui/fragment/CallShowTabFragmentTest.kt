/*
 * Starts the local server, stores the privacy flag as accepted and launches MainActivity. It finds
 * the single CallShowTabFragment and checks that it has two tabs. It then polls the
 * LazyHomeViewModel of the first CommonShowFragment until its categories arrive.
 */
package com.eltaria.callmodule.ui.fragment

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import callshow.MainActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.vm.LazyHomeViewModel
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallShowTabFragmentTest {

    @After
    fun stopServer() = LocalServer.stop()

    /** The home's first tab is the call show's: its two tabs, the first one's feed asking the server for its categories. */
    @Test
    fun firstTabShowsItsTabs() {
        val app = RuntimeEnvironment.getApplication()
        LocalServer.start(app.getString(R.string.server_base_url))
        // The flag is written with commit, not apply, so it is stored before MainActivity reads it
        // during setup.
        app.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("privacy", true).commit()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.supportFragmentManager.fragments.filterIsInstance<CallShowTabFragment>().single()
        assertEquals(2, tabs.binding.tabLayout.tabCount)

        val feed = tabs.childFragmentManager.fragments.filterIsInstance<CommonShowFragment>().first()
        // Asking with the feed fragment as owner returns the model stored for that fragment. The
        // !! requires categoryLiveData to exist already.
        val categories = ViewModelProvider(feed)[LazyHomeViewModel::class.java].categoryLiveData!!
        val deadline = System.currentTimeMillis() + 10_000
        // On timeout the value stays null, and the list assertion below fails.
        while (categories.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // This order is the reverse of the Hot, Scenery, Cute order the repository itself returns.
        assertEquals(listOf("Cute", "Scenery", "Hot"), categories.value?.map { it.name })
        // The first category is Cute, whose background path files/category_3.png is joined to the
        // base URL to make an absolute address.
        assertEquals(app.getString(R.string.server_base_url) + "files/category_3.png", categories.value?.first()?.backgroundUrl)
    }
}
