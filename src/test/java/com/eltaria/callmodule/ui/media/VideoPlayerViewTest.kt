package com.eltaria.callmodule.ui.media

import android.os.Looper
import com.eltaria.callmodule.R
import com.eltaria.callmodule.data.model.ThemeData
import com.liulishuo.okdownload.OkDownloadProvider
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPlayerViewTest {

    @After
    fun stopServer() = LocalServer.stop()

    /**
     * Resumed before any video, the player waits; a theme's video from the app's server: the item hears loading start, then prepared; the page's load listener
     * hears it; it plays; a tap pauses it and the next tap plays it on.
     */
    @Test
    fun playsAThemeVideoFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        val url = LocalServer.start(app.getString(R.string.server_base_url)).url("files/theme_1.mp4")
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(3000, 0) }
        // As a device does, a call in a state where the MediaPlayer may not take it throws.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        val view = VideoPlayerView(app)
        view.resumePlayback() // the theme page's first resume, before any video
        val events = mutableListOf<String>()
        view.setLoadCompleteListener { events += "loaded" }
        view.setPlayerListener(object : VideoPlayerView.Listener {
            override fun onLoadingStart(index: Int) { events += "start $index" }
            override fun onLoadingEnd(index: Int) { events += "end $index" }
            override fun onPrepared(index: Int) { events += "prepared $index" }
            override fun onCompletion() {}
            override fun onError() { events += "error" }
        })

        view.playTheme(ThemeData(videoUrl = url), 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("start 2", "loaded", "prepared 2", "end 2"), events)
        assertTrue(view.isPlaying())
        assertEquals(3000L, view.duration)

        view.pause(true)
        assertFalse(view.isPlaying())
        view.resume(true)
        assertTrue(view.isPlaying())

        // Paused, each way to play it on plays it: play, show-and-play, and the pause setter with false.
        view.pause()
        view.play()
        assertTrue(view.isPlaying())
        view.pause()
        view.showAndPlay(false)
        assertTrue(view.isPlaying())
        view.pause(true)
        view.setPaused(false)
        assertTrue(view.isPlaying())
    }
}
