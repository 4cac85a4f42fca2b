package unnamed

import android.content.Intent
import android.telecom.TelecomManager
import androidx.fragment.app.Fragment

object CallActivityLauncher {
    /** Asks to make this app the default dialer; the answer comes to [fragment]'s onActivityResult. */
    @JvmStatic
    fun launch(fragment: Fragment, requestCode: Int) {
        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, fragment.requireContext().packageName)
        fragment.startActivityForResult(intent, requestCode)
    }
}
