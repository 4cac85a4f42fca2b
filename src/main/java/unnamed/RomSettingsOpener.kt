package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/** Opens the app's page of the system settings, where the guide pages show what to switch on. */
object RomSettingsOpener {
    @JvmStatic
    fun open() {
        val app = Utils.getApp()
        app.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
