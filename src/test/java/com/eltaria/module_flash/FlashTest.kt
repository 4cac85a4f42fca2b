/*
 * Tests the flashlight screen and the call flash settings against a Robolectric CameraManager.
 * Before each test one camera, "0", is added with a flash unit. The test drives the blinking torch
 * by advancing the main looper's clock and checks the torch mode at fixed times. The settings
 * screen's CAMERA request, the saving to CallSettingsCache and PreferenceHelper, and
 * FlashController.startFlash reading them back are also checked. FlashController is stopped after
 * each test, since its state is reached statically.
 */
package com.eltaria.module_flash

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import com.eltaria.module_flash.activity.FlashLightActivity
import com.eltaria.module_flash.activity.FlashSettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import unnamed.CallSettingsCache
import unnamed.FlashController
import unnamed.PreferenceHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlashTest {

    private val camera get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))

    /**
     * idleFor advances the looper's fake clock by the given span and runs every task due within
     * it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun addTorch() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Marks the camera as having a flash unit, so that it can be found and used as a torch.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        camera.addCamera("0", characteristics)
    }

    /**
     * Stopping here keeps a blink loop from one test from running on into the next.
     */
    @After
    fun stop() = FlashController.stopFlash()

    @Test
    fun flashlightTapBlinksTheTorchUntilTappedAgain() {
        val activity = Robolectric.buildActivity(FlashLightActivity::class.java).setup().get()
        val open = activity.findViewById<View>(R.id.flash_iv_open)!!

        // Checked at 500, 1100 and 1700 ms after the tap, the torch reads on, off, then on again.
        open.performClick()
        assertEquals(R.drawable.flash_light_open_sos, shadowOf(open.background).createdFromResId)
        idle(500)
        assertTrue(camera.getTorchMode("0"))
        idle(600)
        assertFalse(camera.getTorchMode("0"))
        idle(600)
        assertTrue(camera.getTorchMode("0"))

        // The second tap turns the torch off at once, with no idle needed, and the light view
        // shows the closed drawable.
        open.performClick()
        assertFalse(camera.getTorchMode("0"))
        assertEquals(R.drawable.flash_light_close, shadowOf(activity.findViewById<View>(R.id.flash_iv_light)!!.background).createdFromResId)
    }

    /** The flashlight left on ends with its screen, so a screen made again starts dark and shows it off. */
    @Test
    fun flashlightStopsWhenItsScreenCloses() {
        val controller = Robolectric.buildActivity(FlashLightActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.flash_iv_open)!!.performClick()
        idle(500)
        assertTrue(camera.getTorchMode("0"))

        // recreate destroys the screen and builds a new one. The flash must already be stopped,
        // and 1200 ms of idling shows that no pending blink task turns the torch back on.
        controller.recreate()
        assertFalse(FlashController.isFlashing)
        idle(1200)
        assertFalse(camera.getTorchMode("0"))
        assertEquals(R.drawable.flash_light_close, shadowOf(controller.get().findViewById<View>(R.id.flash_iv_light)!!.background).createdFromResId)
    }

    /** Switching the call flash on asks for the camera; a permission page that comes back cancelled leaves it off. */
    @Test
    fun callFlashSwitchStaysOffWhenThePermissionPageIsCancelled() {
        val activity = Robolectric.buildActivity(FlashSettingActivity::class.java).setup().get()
        // Setting isChecked fires the switch's listener, which requests CAMERA because the
        // permission has not been granted.
        activity.binding.flashSwitch.isChecked = true
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Empty permission and result arrays are what Android delivers when the request is
        // cancelled, and the switch must then go back off.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(), intArrayOf())
        assertFalse(activity.binding.flashSwitch.isChecked)
        assertFalse(CallSettingsCache.isEnabled("call"))
    }

    @Test
    fun callFlashSettingsAreSavedForTheIncomingCallFlash() {
        // The permission is granted up front, so turning the switch on asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(FlashSettingActivity::class.java).setup()
        val binding = controller.get().binding
        binding.flashSwitch.isChecked = true
        binding.previewPanel.countSeekbar.progress = 2
        binding.previewPanel.intervalSeekbar.progress = 9
        binding.previewPanel.delaySeekbar.progress = 3
        assertEquals("1000ms", binding.previewPanel.intervalLabel.text.toString())

        binding.previewPanel.previewButton.performClick()
        assertEquals("关闭预览", binding.previewPanel.previewButton.text.toString())
        // The wait is 300 ms plus four 1000 ms intervals, after which the preview has ended and
        // the button shows its idle label again.
        idle(300 + 4 * 1000)
        assertEquals("预览", binding.previewPanel.previewButton.text.toString())

        // Saving finishes the screen and stores, under "call", both the enabled flag and the
        // interval progress of 9.
        binding.previewPanel.saveButton.performClick()
        assertTrue(controller.get().isFinishing)
        assertTrue(CallSettingsCache.isEnabled("call"))
        assertEquals(9, PreferenceHelper.getInterval("call"))
        // Starting the flash for "call" with the saved settings turns the torch on within 300 ms.
        FlashController.startFlash("call", true)
        idle(300)
        assertTrue(camera.getTorchMode("0"))
    }
}
