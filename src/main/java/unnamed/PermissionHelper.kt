package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

object PermissionHelper {
    /** The permissions that the step-by-step dialog asks for, and who hears its result. */
    @JvmStatic
    var permissions: List<String> = emptyList()

    @JvmStatic
    var callback: PermissionCallback? = null

    /** The script folder, each time new scripts have arrived in it. */
    @JvmField
    val scriptsChanged = MutableLiveData<String>()

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
        fun onNeverAsk() {}
    }

    @JvmStatic
    fun checkPermission(permission: String, context: Context) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun notifyChange(path: String) {
        scriptsChanged.postValue(path)
    }

    @JvmStatic
    fun openSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        )
    }
}
