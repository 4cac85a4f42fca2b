package com.eltaria.callmodule.ui.view

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallSurfaceViewTest {

    /** A landscape video on the portrait call screen is scaled up to cover it, its sides cropped. */
    @Test
    fun videoCoversTheScreen() {
        val view = CallSurfaceView(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 1080, 1920)
        view.scaleToFill(1920, 1080)
        assertEquals(1920f * 1920 / 1080 / 1080, view.scaleX, 0.001f)
        assertEquals(1f, view.scaleY, 0.001f)
    }
}
