package com.eltaria.aiface

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.guide.FaceNewUserDialog
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.callmodule.R
import com.liulishuo.okdownload.OkDownloadProvider
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FaceGuideTest {

    @After
    fun stopServer() = LocalServer.stop()

    /** The new-user guide opened by its route in mode 4 shows that mode's group and gets the server's templates. */
    @Test
    fun guideOpenedInMode4GetsTemplates() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter starts pages from the Application it was first given, which in a JVM of many tests is an earlier one.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        LocalServer.start(app.getString(R.string.server_base_url))
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ARouter.getInstance().build("/aiface/FaceNewUserDialog").withInt("mode", 4).navigation()
        val guide = Robolectric.buildActivity(FaceNewUserDialog::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(4, guide.mode)
        assertEquals(View.VISIBLE, guide.binding.groupFirst.visibility)

        val templates = ViewModelProvider(guide)[AIFaceTemplateViewModel::class.java].templates
        val deadline = System.currentTimeMillis() + 10_000
        while (templates.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AIFaceTemplateViewModel.PAGE_SIZE, templates.value?.size)
    }
}
