package unnamed

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/** Asks for runtime permission groups through PermissionX and tells the [PermissionCallback] how it went. */
class PermissionRequest {
    private var callback: PermissionCallback? = null

    interface PermissionCallback {
        fun onGranted()
        fun onDenied(deniedPermissions: MutableList<String>?)
        fun onPermanentlyDenied()
    }

    fun setCallback(callback: PermissionCallback) {
        this.callback = callback
    }

    /** [names] are the groups' names for the user, [source] the page that asks. */
    fun request(activity: FragmentActivity, groups: ArrayList<List<String>>, names: ArrayList<String>, source: String) {
        PermissionX.init(activity).permissions(groups.flatten().distinct()).request { allGranted, _, deniedList ->
            val never = deniedList.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            permanentlyDenied.addAll(never)
            when {
                allGranted -> callback?.onGranted()
                never.size == deniedList.size -> callback?.onPermanentlyDenied()
                else -> callback?.onDenied(deniedList)
            }
        }
    }

    companion object {
        private val permanentlyDenied = HashSet<String>()

        /** Whether the user refused one of [group] for good. */
        @JvmStatic
        fun isDenied(group: List<String>) = group.any { it in permanentlyDenied }
    }
}
