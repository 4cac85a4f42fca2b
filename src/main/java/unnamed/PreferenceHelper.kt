/*
 * Stores a count, an interval and a delay per key by adding a suffix to the key, in a separate
 * SPUtils file. init must run first, or the lateinit prefs throws on access.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** The flash settings (slider positions) saved under a key. */
object PreferenceHelper {

    private lateinit var prefs: SPUtils

    fun init() {
        if (!::prefs.isInitialized) prefs = SPUtils.getInstance("flash_settings")
    }

    /**
     * For example, key "a" reads "a_count", which defaults to 5.
     */
    fun getCount(key: String) = prefs.getInt(key + "_count", 5)

    fun getInterval(key: String) = prefs.getInt(key + "_interval", 4)

    fun getDelay(key: String) = prefs.getInt(key + "_delay", 0)

    fun saveCount(key: String, value: Int) = prefs.put(key + "_count", value)

    fun saveInterval(key: String, value: Int) = prefs.put(key + "_interval", value)

    fun saveDelay(key: String, value: Int) = prefs.put(key + "_delay", value)
}
