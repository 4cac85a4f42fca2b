package unnamed

import android.util.Log

/** Tracking of the permission list; analytics sends nothing here, so it goes to the log. */
object PermissionTracker {
    @JvmStatic
    fun track(page: String, element: String, value: String) {
        Log.d("PermissionTracker", "$page $element $value")
    }

    @JvmStatic
    fun trackEvent(event: String, value: String) {
        Log.d("PermissionTracker", "$event $value")
    }

    @JvmStatic
    fun trackState(permissionId: Int, granted: Boolean) {
        Log.d("PermissionTracker", "state $permissionId $granted")
    }

    @JvmStatic
    fun trackChange(permissionId: Int, granted: Boolean) {
        Log.d("PermissionTracker", "change $permissionId $granted")
    }
}
