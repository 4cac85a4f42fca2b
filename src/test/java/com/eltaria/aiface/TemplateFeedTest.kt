package com.eltaria.aiface

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.activity.SwapSuccessDetailActivity
import com.eltaria.aiface.activity.TemplateDetailListActivity
import com.eltaria.aiface.adapter.TemplateDetailListAdapter
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.fragment.SwapSuccessDetailFragment
import com.eltaria.callmodule.ui.activity.SettingSuccessPreviewActivity
import com.eltaria.aiface.fragment.TemplateDetailListFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import com.eltaria.aiface.R as AIFaceR

@RunWith(RobolectricTestRunner::class)
class TemplateFeedTest {

    @After
    fun stopServer() = LocalServer.stop()

    /**
     * The feed opens as a template list hands it a page of the server's templates and the tapped one: one page a
     * template, at the tapped one. Up to its pages: a page's first resume shows TemplateLoadingAnimView, whose
     * animation has a hidden name (the list page itself stops at CallShowRefreshHeader's).
     */
    @Test
    fun feedOpensAtTheTappedTemplate() {
        val app = RuntimeEnvironment.getApplication()
        LocalServer.start(app.getString(R.string.server_base_url))
        val templates = AIFaceTemplateViewModel()
        templates.loadTemplates(1, 0)
        val deadline = System.currentTimeMillis() + 10_000
        while (templates.templates.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        TemplateDetailListFragment.update(templates.templates.value!!, 2, 1, templates.currentPage())

        val feed = Robolectric.buildActivity(TemplateDetailListActivity::class.java, Intent(app, TemplateDetailListActivity::class.java))
            .create().start().get()
        val list = feed.supportFragmentManager.findFragmentById(AIFaceR.id.fragment_container) as TemplateDetailListFragment
        assertEquals(10, list.binding.viewPager.adapter!!.itemCount)
        assertEquals(2, list.binding.viewPager.currentItem)
    }

    /**
     * The result page, opened by its route with a swap's result, plays it; saving pauses it while its progress shows;
     * confirming opens the call-show preview.
     * (The preview's theme extra and source extra share a hidden key, so the preview gets no theme.)
     */
    @Test
    fun resultPageOpensTheCallShowPreview() {
        val app = RuntimeEnvironment.getApplication()
        // ARouter starts pages from the Application it was first given, which in a JVM of many tests is an earlier one.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        LocalServer.start(app.getString(R.string.server_base_url))
        Robolectric.setupContentProvider(OkDownloadProvider::class.java) // as the host does for the manifest's providers
        val result = AIFaceTemplatePreview(
            categoryId = "1", itemList = emptyList(), mainId = 101, templateName = "Knight",
            templateLink = app.getString(R.string.server_base_url) + "files/aiface_template_1.mp4"
        )
        ARouter.getInstance().build("/aiface/SwapSuccessDetailActivity")
            .withSerializable("templatePreview", result).withInt("sourceType", 5).navigation()
        val controller = Robolectric.buildActivity(SwapSuccessDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = page.supportFragmentManager.fragments.filterIsInstance<SwapSuccessDetailFragment>().single()
        assertEquals("Knight", detail.previewData?.templateName)
        val deadline = System.currentTimeMillis() + 10_000
        while (detail.getVideoPlayer()?.isPlaying() != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        controller.pause() // the page left: its video stops, and plays on when the page is back
        assertEquals(false, detail.getVideoPlayer()?.isPlaying())
        controller.resume()
        assertEquals(true, detail.getVideoPlayer()?.isPlaying())
        detail.binding.shareButton.performClick() // saving shows its progress over the paused video
        assertEquals(false, detail.getVideoPlayer()?.isPlaying())
        detail.binding.confirmButton.performClick()
        assertEquals(SettingSuccessPreviewActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    /** The feed's pages, handed a new list of templates, keep none of those that left it. */
    @Test
    fun feedPagesForgetTemplatesThatLeftTheList() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pages = TemplateDetailListAdapter(host.supportFragmentManager, host.lifecycle)
        fun preview(id: Long) = AIFaceTemplatePreview(categoryId = "1", itemList = emptyList(), mainId = id, templateName = "", templateLink = "")
        pages.setPreviews(listOf(preview(1), preview(2)))
        (0 until pages.itemCount).forEach { pages.getItemId(it) }

        pages.setPreviews(listOf(preview(3)))
        assertFalse(pages.containsItem(1))
        assertTrue(pages.containsItem(3))
    }
}
