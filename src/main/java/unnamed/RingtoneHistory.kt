package unnamed

import com.blankj.utilcode.util.SPUtils

/** The names of the files set as the ringtone, the latest last. */
object RingtoneHistory {
    private const val KEY = "ringtone_history"

    fun save(name: String) {
        val names = SPUtils.getInstance().getStringSet(KEY, emptySet())
        SPUtils.getInstance().put(KEY, names + name)
    }
}
