package unnamed

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.test.rommatch.entity.AutoPermission

/** States of the permissions that are switched on in the system settings (see [GuidePermissions] for the ids). */
object PermissionChecker {
    /** 3 when permission [id] is granted, else 0. */
    @JvmStatic
    fun checkStatus(context: Context?, id: Int, mode: Int): Int {
        context ?: return 0
        val granted = when (id) {
            1 -> Settings.canDrawOverlays(context)
            2 -> NotificationManagerCompat.from(context).areNotificationsEnabled()
            31 -> Settings.System.canWrite(context)
            else -> false
        }
        return if (granted) 3 else 0
    }

    /** Sets each permission's status: 1 granted, 3 not. */
    @JvmStatic
    fun checkPermissions(permissions: ArrayList<AutoPermission>): ArrayList<AutoPermission> {
        val context = ActivityLauncher.getInstance().context
        permissions.forEach { it.status = if (checkStatus(context, it.id, 1) == 3) 1 else 3 }
        return permissions
    }

    @JvmStatic
    fun isOverlayGranted(context: Context) = checkStatus(context, 1, 1) == 3

    @JvmStatic
    fun isSettingGranted(context: Context) = checkStatus(context, 31, 1) == 3
}
