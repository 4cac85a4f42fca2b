package com.eltaria.aiface

import com.eltaria.aiface.activity.ChangeFaceSavePhotoActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeFaceSavePhotoTest {

    /** The ad page after saving keeps the user on it on back, and closes by its close button. */
    @Test
    fun backIsBlockedAndCloseFinishes() {
        val activity = Robolectric.buildActivity(ChangeFaceSavePhotoActivity::class.java).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
