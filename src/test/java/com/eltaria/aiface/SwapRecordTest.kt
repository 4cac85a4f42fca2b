package com.eltaria.aiface

import android.os.Looper
import com.eltaria.aiface.activity.SwapRecordActivity
import com.eltaria.callmodule.R
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwapRecordTest {

    /**
     * The swap history asks the server for its first page when created and holds the records, newest first (the
     * data file's after the swaps that other tests made through the server).
     * (Created only: its rows, once bound, go no further than their status colours.)
     */
    @Test
    fun historyHoldsTheServersRecords() {
        LocalServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_base_url))
        val activity = Robolectric.buildActivity(SwapRecordActivity::class.java).create().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.viewModel.getRecords().value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val records = activity.viewModel.getRecords().value!!.takeLast(3)
        assertEquals(listOf(1, 2, 3), records.map { it.status })
        assertEquals("Knight", records[1].templateName)
    }
}
