package com.eltaria.callmodule.vm

import android.os.Looper
import com.eltaria.callmodule.R
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LazyHomeViewModelTest {

    @After
    fun stopServer() = LocalServer.stop()

    /** The category pages' list: the wallpaper categories of one type, from the local server. */
    @Test
    fun categoriesComeFromTheServer() {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url))
        val model = LazyHomeViewModel()
        model.getWallPaperCategory(1)
        val deadline = System.currentTimeMillis() + 10_000
        while (model.categoryLiveData?.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Cute", "Scenery", "Hot"), model.categoryLiveData?.value?.map { it.name })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_base_url) + "files/category_3.png",
            model.categoryLiveData?.value?.first()?.backgroundUrl)
    }
}
