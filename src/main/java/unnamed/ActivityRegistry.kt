package unnamed

import android.app.Activity
import android.util.Log

/** Analytics of the screens and of the themes watched; sends nothing, so they go to the log. */
object ActivityRegistry {
    @JvmStatic
    fun register(page: String, activity: Activity) {
        Log.d("ActivityRegistry", "$page ${activity.javaClass.simpleName}")
    }

    @JvmStatic
    fun record(event: String, value: String) {
        Log.d("ActivityRegistry", "$event $value")
    }

    @JvmStatic
    fun record(title: String, id: String, duration: Long, position: Long, ratio: Double, muted: Boolean) {
        Log.d("ActivityRegistry", "$title $id $duration $position $ratio $muted")
    }

    @JvmStatic
    fun report(page: String, element: String, event: String, source: String) {
        Log.d("ActivityRegistry", "$page $element $event $source")
    }
}
