package unnamed

import com.blankj.utilcode.util.SPUtils

/** Which call features are switched on, by name. */
object CallSettingsCache {

    private val prefs get() = SPUtils.getInstance("call_settings")

    fun isEnabled(key: String): Boolean = prefs.getBoolean(key, false)

    fun setEnabled(key: String, enabled: Boolean) = prefs.put(key, enabled)
}
