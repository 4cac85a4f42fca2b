package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.telecom.TelecomManager
import androidx.fragment.app.Fragment

object CallActivityLauncher {
    /** Opens the call screen from the background (the in-call service). */
    @JvmStatic
    fun launch(context: Context, intent: Intent) = context.startActivity(intent)

    /** Asks to make this app the default dialer; the answer comes to [fragment]'s onActivityResult. */
    @JvmStatic
    fun launch(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(defaultDialerIntent(fragment.requireContext()), requestCode)
    }

    /** Asks to make this app the default dialer. */
    @JvmStatic
    fun launch(activity: Activity) = activity.startActivity(defaultDialerIntent(activity))

    private fun defaultDialerIntent(context: Context) = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.packageName)

    /** Whether the package is a preinstalled (system) app. */
    @JvmStatic
    fun isSystemDialerPackage(context: Context, packageName: String): Boolean = try {
        context.packageManager.getApplicationInfo(packageName, 0).flags and ApplicationInfo.FLAG_SYSTEM != 0
    } catch (e: Exception) {
        false
    }
}
