/*
 * Reads and writes per-permission request flags in their own SPUtils file, and reads and writes
 * string values in the default SPUtils file.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** Which permissions were asked for before. */
object PermissionPreferences {
    /**
     * This is a getter, so SPUtils.getInstance is called again on each access.
     */
    private val prefs get() = SPUtils.getInstance("permission_requested")

    @JvmStatic
    fun wasRequested(permission: String, default: Boolean) = prefs.getBoolean(permission, default)

    @JvmStatic
    fun markRequested(permission: String, requested: Boolean) = prefs.put(permission, requested)

    @JvmStatic
    fun getValue(key: String): String? = SPUtils.getInstance().getString(key, null)

    @JvmStatic
    fun putValue(key: String, value: String) = SPUtils.getInstance().put(key, value)
}
