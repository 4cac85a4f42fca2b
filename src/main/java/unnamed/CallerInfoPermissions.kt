package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The permissions the call screens need to name and place the caller. */
object CallerInfoPermissions {
    val permissions: List<String>
        @JvmName("permissionList") get() = getPermissions()

    fun getPermissions() = listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)

    fun hasPermissions(permissions: List<String>, context: Context) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
