package com.eltaria.callmodule.helper

import android.os.Looper
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.repository.CallShowRepository
import com.liulishuo.okdownload.OkDownloadProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FormatUtils
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CallShowSettingTest {

    /** Setting a theme as the call show first downloads its video from the server to the theme's video path. */
    @Test
    fun videoIsDownloadedToTheThemePath() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        val server = LocalServer.start(app.getString(R.string.server_base_url))
        var file: File? = null
        val download = thread { file = runBlocking { CallShowRepository().downloadVideo(server.url("files/theme_1.mp4"), FormatUtils.getVideoPath("t1")).first() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (download.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // okdownload calls back on the main thread
            Thread.sleep(20)
        }
        assertArrayEquals(server.file("files/theme_1.mp4").readBytes(), file!!.readBytes())
        assertEquals(FormatUtils.getVideoPath("t1"), file!!.path)
    }
}
