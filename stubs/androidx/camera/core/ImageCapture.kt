// Stand-in for CameraX's camera-core (androidx.camera, not served here): the camera is a device, and this host has
// none. Only what the app calls: the camera choice, the photo's output options, its result and its error.
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(0)
    }
}

class ImageCaptureException(message: String) : Exception(message)

class ImageCapture {
    /** Where a photo goes: a new row of [uri] with [contentValues]. */
    class OutputFileOptions(val contentResolver: ContentResolver, val uri: Uri, val contentValues: ContentValues) {
        class Builder(
            private val contentResolver: ContentResolver, private val uri: Uri, private val contentValues: ContentValues
        ) {
            fun build() = OutputFileOptions(contentResolver, uri, contentValues)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)

        fun onError(exc: ImageCaptureException)
    }
}
