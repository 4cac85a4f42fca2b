package unnamed

import java.io.File

/** Copies of a downloaded video: the theme's ringtone file and the call show's ringtone. */
object VideoFileStore {
    @JvmStatic
    fun saveVideoFile(src: String, name: String, dst: String): Boolean = try {
        File(src).copyTo(File(name), true)
        File(src).copyTo(File(dst), true)
        true
    } catch (e: Exception) {
        false
    }
}
