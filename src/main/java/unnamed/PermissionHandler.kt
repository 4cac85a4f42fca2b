package unnamed

import androidx.fragment.app.FragmentActivity

/** A ROM's way to get the permissions that the call show needs; [callback] hears whether all were given. */
interface PermissionHandler {
    fun requestPermissions(activity: FragmentActivity, callback: (Boolean) -> Unit)
}
