/*
 * Holds the flashlight's on/off state as observable data and flips it by asking the shared
 * FlashController to stop or start flashing.
 */
package com.eltaria.module_flash

import androidx.lifecycle.ViewModel
import com.blizzard.tool.base.live.Live
import unnamed.FlashController

class FlashLightViewModel : ViewModel() {
    val flashState = Live<Boolean>()

    private fun doNothing(){}

    fun toggleFlash() {
        // The new state is published before the controller acts, negating the controller's current
        // flag.
        flashState.value = !FlashController.isFlashing
        if (FlashController.isFlashing) {
            FlashController.stopFlash()
            return
        }
        FlashController.startFlash(
            Int.MAX_VALUE, 5, 5, Int.MAX_VALUE
        ) { doNothing() }
    }
}
