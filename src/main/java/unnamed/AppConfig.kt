package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import com.blankj.utilcode.util.AppUtils

object AppConfig {
    /** The channel that the manifest of [packageName] names in its CHANNEL meta-data. */
    @JvmStatic
    fun getAppChannel(activity: Activity, packageName: String): String =
        activity.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.get("CHANNEL")?.toString() ?: ""

    /** The app's own package. */
    @JvmStatic
    fun getAppPackage(): String = AppUtils.getAppPackageName()
}
