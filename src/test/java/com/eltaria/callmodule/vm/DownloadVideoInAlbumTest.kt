/*
 * Builds a ThemeShowViewModel whose theme points at a video on the local server, then runs
 * DownloadVideoInAlbumAction on its own thread. The main looper is pumped until that thread ends.
 * The test then checks that a copy named after the theme id sits in the public DCIM folder with
 * the server file's bytes, and that the model's download LiveData holds true.
 */
package com.eltaria.callmodule.vm

import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PathUtils
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.liulishuo.okdownload.OkDownloadProvider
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
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DownloadVideoInAlbumTest {

    /** Saving a theme's video to the album downloads it from the server and copies it into the DCIM folder. */
    @Test
    fun videoIsCopiedIntoTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // External storage is reported as mounted, so that paths under it count as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val server = LocalServer.start(app.getString(R.string.server_base_url))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme id "album1" becomes the file name of the copy in DCIM.
        val model = ThemeShowViewModel().apply { theme = ThemeData().apply { id = "album1"; videoUrl = server.url("files/theme_2.mp4") } }
        // runBlocking runs on a separate thread so that this thread can keep idling the main
        // looper, where the download's callbacks arrive. Blocking here would stall them.
        val save = thread { runBlocking { DownloadVideoInAlbumAction(model, activity).run() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (save.isAlive && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // okdownload calls back on the main thread
            Thread.sleep(20)
        }
        // One more idle after the thread ends, so that anything the action posted to the main
        // thread as it finished runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val copy = File(PathUtils.getExternalDcimPath(), "album1")
        // The utility's DCIM path must be the same directory as the platform's public DCIM
        // directory.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), copy.parentFile)
        assertArrayEquals(server.file("files/theme_2.mp4").readBytes(), copy.readBytes())
        assertEquals(true, model.downloadLiveData.value)
        // This class has no @After, so the server is stopped at the end of the test itself.
        LocalServer.stop()
    }
}
