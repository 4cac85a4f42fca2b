package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ContextHelper {
    /** The name of this process, "" when it is not known. */
    fun processName(context: Context?): String {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName.orEmpty()
    }
}
