// Stand-in for CameraX's camera-view (androidx.camera, not served here): the camera is a device, and this host has
// none. The controller is ready at once and finds no camera; a photo asked for ends in its error callback.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class LifecycleCameraController(private val context: Context) {
    /** Done at once: the camera provider found the cameras there are. */
    class Initialization {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
    }

    val initializationFuture = Initialization()

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private var owner: LifecycleOwner? = null

    fun bindToLifecycle(owner: LifecycleOwner) {
        this.owner = owner
    }

    fun hasCamera(selector: CameraSelector): Boolean = false

    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) =
        executor.execute { callback.onError(ImageCaptureException("no camera")) }
}

/** The camera preview: shows what its controller's camera sees, which is nothing here. */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var controller: LifecycleCameraController? = null
}
