package com.eltaria.callmodule.vm

import android.os.Looper
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeListViewModelTest {

    /** A theme list's next page, asked for again once the last request ended (here with no server), is asked again. */
    @Test
    fun nextPageIsAskedAgainOnceTheLastRequestEnded() {
        LocalServer.stop()
        val model = ThemeListViewModel()
        repeat(2) {
            model.nextThemeLiveData.value = null
            model.getNextPageThemeList()
            val deadline = System.currentTimeMillis() + 10_000
            while (model.nextThemeLiveData.value == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(false, model.nextThemeLiveData.value)
        }
    }
}
