package com.eltaria.aiface

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltaria.aiface.fragment.IndexFragment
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

@RunWith(RobolectricTestRunner::class)
class AIFaceHomeTest {

    @After
    fun stopServer() = LocalServer.stop()

    /**
     * The AI face home (the route the launcher's tab shows) shows the banner and the feature grid and asks the server
     * for the template categories. Up to the categories: the first one's template list sets CallShowRefreshHeader,
     * whose animation has a hidden name.
     */
    @Test
    fun homeShowsBannerGridAndTheServersCategories() {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().get()
        val home = ARouter.getInstance().build("/aiface/IndexFragment").navigation() as IndexFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        assertEquals(3, home.binding.banner.realCount)
        assertEquals(5, home.binding.funcGrid.adapter!!.itemCount)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (home.viewModel.categories.value == null && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertEquals(listOf("Portrait", "Funny", "Couple"), home.viewModel.categories.value?.map { it.name })
    }
}
