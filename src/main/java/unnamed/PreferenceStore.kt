/*
 * A single instance that writes booleans to the default SPUtils file.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.SPUtils

/** The app's default preferences. */
class PreferenceStore private constructor() {
    fun putBoolean(key: String, value: Boolean) = SPUtils.getInstance().put(key, value)

    companion object {
        private val store = PreferenceStore()

        // The context is not used, and every caller gets the same instance.
        fun getInstance(context: Context) = store
    }
}
