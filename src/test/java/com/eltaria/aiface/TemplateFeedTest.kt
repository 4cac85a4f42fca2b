package com.eltaria.aiface

import android.content.Intent
import android.os.Looper
import com.eltaria.aiface.activity.TemplateDetailListActivity
import com.eltaria.aiface.fragment.TemplateDetailListFragment
import com.eltaria.aiface.vm.AIFaceTemplateViewModel
import com.eltaria.callmodule.R
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
}
