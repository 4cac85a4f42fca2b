package com.eltaria.aiface

import android.os.Looper
import com.eltaria.aiface.activity.SwapRecordActivity
import com.eltaria.aiface.bean.AIFaceTemplatePreview
import com.eltaria.aiface.vm.FaceSwapViewModel
import com.eltaria.callmodule.R
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FaceSwapTest {

    /**
     * The swap page's view model with an uploaded face (a picture put in the server's OSS bucket, as the OSS SDK
     * puts it): it checks the user's revenue, sends the swap and asks its state until done, first queued, then done
     * with the face as the result; the swap history's first page then starts with it, done.
     */
    @Test
    fun swapIsAskedUntilDone() {
        val app = RuntimeEnvironment.getApplication()
        val base = app.getString(R.string.server_base_url)
        LocalServer.start(base)
        val face = base + "oss/faces/test/face.jpg"
        (URL(face).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
            assertEquals(200, responseCode)
        }
        val model = FaceSwapViewModel()
        val states = mutableListOf<Int>()
        model.state.observeForever { states.add(it.status) }
        val template = AIFaceTemplatePreview(categoryId = "1", itemList = emptyList(), mainId = 101, templateName = "Knight")
        model.startSwap(app, template, arrayListOf(face))
        val deadline = System.currentTimeMillis() + 10_000
        while (states.lastOrNull() != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(1, 2), states)
        assertEquals(face, model.state.value?.picComps?.single()?.url)

        val history = Robolectric.buildActivity(SwapRecordActivity::class.java).create().get().viewModel.getRecords()
        val historyDeadline = System.currentTimeMillis() + 10_000
        while (history.value == null && System.currentTimeMillis() < historyDeadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(model.state.value?.requestId to 2, history.value?.first()?.let { it.requestId to it.status })
    }
}
