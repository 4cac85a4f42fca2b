package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/** Label and icon of an installed app. */
object PackageInfoUtils {
    @JvmStatic
    fun getAppLabel(context: Context?, packageName: String): String = try {
        val pm = context!!.packageManager
        pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
    } catch (e: Exception) {
        ""
    }

    @JvmStatic
    fun getAppIcon(context: Context, packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
