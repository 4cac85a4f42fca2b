package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's small stored values, by key. */
object FeatureToggle {

    private val prefs get() = SPUtils.getInstance()

    fun getLong(key: String, default: Long = 0L): Long = prefs.getLong(key, default)

    fun putLong(key: String, value: Long) = prefs.put(key, value)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.put(key, value)

    @JvmStatic
    fun isEnabled(key: String, default: Boolean) = getBoolean(key, default)

    /** The theme page's second action bar in place of the first; off unless stored on. */
    fun isEnabled() = isEnabled("alternate_actions", false)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun setInt(key: String, value: Int) = prefs.put(key, value)
}
