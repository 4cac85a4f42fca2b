/*
 * Starts the local server at the app's base URL and runs the repository's suspend call with
 * runBlocking on a pool thread. The main looper is idled until that call finishes, then the
 * category names and ids are checked in the server's order.
 */
package com.eltaria.callmodule.repository

import android.os.Looper
import com.eltaria.callmodule.R
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class ThemeDataRepositoryTest {

    @After
    fun stopServer() = LocalServer.stop()

    /** The categories of the category URL, as the local server lists them (by their order). */
    @Test
    fun categoriesComeFromTheServer() {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url))
        // The call runs on another thread so that this thread stays free to idle the main looper
        // while it waits.
        val categories = CompletableFuture.supplyAsync { runBlocking { ThemeDataRepository().autoChangeUrlToRequestCategory(0) } }
        while (!categories.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("Hot", "Scenery", "Cute"), categories.get().map { it.name })
        assertEquals(listOf(1, 2, 3), categories.get().map { it.id })
    }
}
