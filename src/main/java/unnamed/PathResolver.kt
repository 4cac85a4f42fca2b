package unnamed

import android.content.Context
import java.io.File

/** Where the downloaded ROM scripts lie; with them the repair runs by itself. */
object PathResolver {
    @JvmStatic
    fun resolve(path: String): String = File(ActivityLauncher.getInstance().context.filesDir, path).absolutePath

    @JvmStatic
    fun isSpecialRom(context: Context?): Boolean =
        File(resolve(ActivityLauncher.getInstance().scriptPath)).list()?.isNotEmpty() == true
}
