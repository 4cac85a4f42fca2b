/*
 * Shows a short toast with the given text through the application context.
 */
package unnamed

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object PermissionToast {
    @JvmStatic
    fun show(text: String) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
    }
}
