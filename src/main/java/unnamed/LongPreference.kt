package unnamed

import com.blankj.utilcode.util.SPUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Long kept in the app's default preferences under [key]. */
class LongPreference(private val key: String, private val default: Long) : ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = SPUtils.getInstance().getLong(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = SPUtils.getInstance().put(key, value)
}
