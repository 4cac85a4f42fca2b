/*
 * Kept as one instance in the companion object, so its settings and pending request are shared by
 * all callers. The context is looked up from Utils.getApp on each access, so the utility library
 * must be initialised first. Each launch starts the system settings page for this app through the
 * fragment's startActivityForResult, then lays the guide over it with
 * PermissionGuideActivity.launchGuideForType. buildRequest stores a RepairRequest that pending()
 * hands out until release clears it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.test.rommatch.activity.PermissionGuideActivity
import com.test.rommatch.entity.AutoPermission

/**
 * The permission guide's settings (colour theme, script folder) and the opener of the system settings page of a
 * permission type (1 overlay, 31 write settings, other types the app's details page), with the guide laid over it.
 */
class ActivityLauncher private constructor() {

    val context: Context get() = Utils.getApp()

    /** Colour theme of the guide pages, see [ColorUtils]. */
    var theme = 0

    val scriptPath = "permission_scripts"

    var isFinishOnGuide = true

    /**
     * Only one request is pending at a time; release drops it.
     */
    private var request: RepairRequest? = null

    fun release() {
        request = null
    }

    /**
     * Replaces any request built earlier.
     */
    fun buildRequest(activity: Activity?, permissions: List<AutoPermission>) = RepairRequest(permissions).also { request = it }

    fun launchForResult(fragment: Fragment?, type: Int, requestCode: Int) {
        fragment ?: return
        // Type 1 opens the overlay page and type 31 the write-settings page; any other type, such
        // as 5, opens the app details page. Each gets a "package:" URI naming this app.
        val intent = when (type) {
            1 -> Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            31 -> Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            else -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        }.setData(Uri.parse("package:" + context.packageName))
        fragment.startActivityForResult(intent, requestCode)
        // Counted on each launch through this overload only; the overload taking showGuide leaves
        // the count alone.
        RetryTracker.count++
        PermissionGuideActivity.launchGuideForType(type, context)
    }

    /**
     * The type doubles as the request code. The page is always the app details page, whatever the
     * type.
     */
    fun launchForResult(fragment: Fragment?, type: Int, showGuide: Boolean) {
        fragment ?: return
        fragment.startActivityForResult(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + context.packageName)), type
        )
        if (showGuide) PermissionGuideActivity.launchGuideForType(type, context)
    }

    companion object {
        private val instance = ActivityLauncher()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getAppName(): String = AppUtils.getAppName()

        @JvmStatic
        fun setAutoFinish(autoFinish: Boolean) {
            instance.isFinishOnGuide = autoFinish
        }

        internal fun pending() = instance.request
    }
}
