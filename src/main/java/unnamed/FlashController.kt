package unnamed

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils

/** Blinks the camera's torch. */
object FlashController {

    var isFlashing = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    /**
     * After a pause of [delay] * 100 ms, turns the torch on and off [count] times, each for
     * ([interval] + 1) * 100 ms; [repeat] more such rounds follow, then [onEnd] runs.
     */
    fun startFlash(count: Int, interval: Int, delay: Int, repeat: Int, onEnd: () -> Unit) {
        stopFlash()
        isFlashing = true
        var step = 0L
        var rounds = repeat
        task = object : Runnable {
            override fun run() {
                when {
                    step < count * 2L -> {
                        setTorch(step++ % 2 == 0L)
                        handler.postDelayed(this, (interval + 1) * 100L)
                    }
                    rounds-- > 0 -> {
                        step = 0
                        handler.postDelayed(this, delay * 100L)
                    }
                    else -> {
                        stopFlash()
                        onEnd()
                    }
                }
            }
        }.also { handler.postDelayed(it, delay * 100L) }
    }

    /** The incoming-call flash: blinks as saved under [key] while it is switched on; [loop] repeats it until stopped. */
    fun startFlash(key: String, loop: Boolean) {
        if (!CallSettingsCache.isEnabled(key)) return
        PreferenceHelper.init()
        startFlash(
            PreferenceHelper.getCount(key), PreferenceHelper.getInterval(key), PreferenceHelper.getDelay(key),
            if (loop) Int.MAX_VALUE else 0
        ) {}
    }

    fun stopFlash() {
        task?.let { handler.removeCallbacks(it) }
        task = null
        if (isFlashing) setTorch(false)
        isFlashing = false
    }

    private fun setTorch(on: Boolean) {
        val manager = Utils.getApp().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return
            manager.setTorchMode(id, on)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }
}
