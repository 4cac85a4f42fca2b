package com.eltaria.callmodule.helper

import android.app.WallpaperManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.eltaria.wallpapersdk.service.VideoWallpaperService
import com.liulishuo.okdownload.OkDownloadProvider
import kotlinx.coroutines.MainScope
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.FormatUtils

/**
 * WallpaperDetailActivity's setting (the page itself stops before it, at its loading view's hidden animation name).
 * The still picture's path is not tested here: Robolectric 4.18.1's ShadowWallpaperManager needs API 36 classes.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperSettingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val server = LocalServer.start(app.getString(R.string.server_base_url)).also {
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
    }
    private val results = mutableListOf<Boolean>()

    private fun set(theme: ThemeData, isVideo: Boolean) {
        WallpaperSettingHelper().apply { setResultCallback { results += it } }
            .setWallpaper(activity, MainScope(), "", theme, isVideo)
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // okdownload calls back on the main thread
            Thread.sleep(20)
        }
    }

    @After
    fun stop() = LocalServer.stop()

    /** A video is downloaded, kept for the live wallpaper, and the system's live wallpaper preview opens on it. */
    @Test
    fun videoOpensTheLiveWallpaperPreview() {
        set(ThemeData().apply { id = "w2"; videoUrl = server.url("files/theme_3.mp4") }, true)
        assertEquals(listOf(true), results)
        assertEquals(FormatUtils.getWallpaperPath("w2"), VideoWallpaperService.getVideoPath(app))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(VideoWallpaperService::class.java.name,
            chooser.getParcelableExtra<android.content.ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
    }
}
