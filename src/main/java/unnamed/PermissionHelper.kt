package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.permissionx.guolindev.PermissionX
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

    /** Asks [activity] for the permission to set the wallpaper. */
    @JvmStatic
    fun create(activity: FragmentActivity?) = Request(activity)

    @JvmStatic
    fun hasPermission() = checkPermission(Manifest.permission.SET_WALLPAPER, Utils.getApp())

    class Request(private val activity: FragmentActivity?) {
        private var callback: PermissionCallback? = null

        fun request(callback: PermissionCallback) = apply { this.callback = callback }

        fun check(activity: Activity) {
            PermissionX.init(this.activity ?: activity as FragmentActivity).permissions(Manifest.permission.SET_WALLPAPER)
                .request { allGranted, _, _ -> if (allGranted) callback?.onGranted() else callback?.onDenied() }
        }
    }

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
