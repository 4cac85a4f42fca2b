package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import java.io.Serializable

/** Opens the page of a route with its extras (named as the page's @Autowired fields), and click events. */
object Analytics {
    fun route(path: String, vararg extras: Pair<String, Any?>) {
        val postcard = ARouter.getInstance().build(path)
        for ((key, value) in extras) {
            when (value) {
                is String -> postcard.withString(key, value)
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                is ArrayList<*> -> postcard.withSerializable(key, value)
                is Serializable -> postcard.withSerializable(key, value)
            }
        }
        postcard.navigation()
    }

    /** [route] under the name the upload page calls it by. */
    fun track(path: String, vararg extras: Pair<String, Any?>) = route(path, *extras)

    /** A page event for the analytics; it goes nowhere in this build. */
    fun track(event: String, name: String, action: String, type: String) {}

    fun trackClick(event: String) {}

    fun trackEvent(event: String, name: String?, action: String) {}

    fun logEvent(event: String) {}

    fun track(event: String) {}
}
