package com.eltaria.aiface

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.guide.FaceNewUserDialog
import com.eltaria.callmodule.ui.media.VideoPlayerView
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.callmodule.R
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FaceGuideTest {

    @After
    fun stopServer() = LocalServer.stop()

    /** The new-user guide opened by its route in mode 4, once the server's templates are in. */
    private fun openGuide(): ActivityController<FaceNewUserDialog> {
        val app = RuntimeEnvironment.getApplication()
        // ARouter starts pages from the Application it was first given, which in a JVM of many tests is an earlier one.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        LocalServer.start(app.getString(R.string.server_base_url))
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ARouter.getInstance().build("/aiface/FaceNewUserDialog").withInt("mode", 4).navigation()
        val controller = Robolectric.buildActivity(FaceNewUserDialog::class.java, shadowOf(app).nextStartedActivity).setup()
        val templates = ViewModelProvider(controller.get())[AIFaceTemplateViewModel::class.java].templates
        waitFor { templates.value != null }
        return controller
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The new-user guide opened by its route in mode 4 shows that mode's group and gets the server's templates. */
    @Test
    fun guideOpenedInMode4GetsTemplates() {
        val guide = openGuide().get()
        assertEquals(4, guide.mode)
        assertEquals(View.VISIBLE, guide.binding.groupFirst.visibility)
        val templates = ViewModelProvider(guide)[AIFaceTemplateViewModel::class.java].templates
        assertEquals(AIFaceTemplateViewModel.PAGE_SIZE, templates.value?.size)
    }

    /** The guide's video stops while the guide is away and plays on once it is back, through the player's progress. */
    @Test
    fun guideVideoPausesWithThePageAndPlaysOnAfter() {
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val controller = openGuide()
        val player = ReflectionHelpers.getField<VideoPlayerView>(controller.get(), "videoPlayer")
        waitFor { player.isPlaying() }

        controller.pause()
        assertFalse(player.isPlaying())
        controller.resume()
        players.forEach { it.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0) }
        assertTrue(player.isPlaying())
    }
}
