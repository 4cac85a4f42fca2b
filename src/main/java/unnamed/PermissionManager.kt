/*
 * Forwards lock release to ActivityLauncher and refresh to GuideManager through one shared
 * instance.
 */
package unnamed

/** Holds the one-tap repair while it runs. */
class PermissionManager private constructor() {
    fun releaseLock() {
        ActivityLauncher.getInstance().release()
    }

    fun refresh() {
        GuideManager.getInstance().reset()
    }

    companion object {
        /**
         * Created once, so getInstance always returns this object.
         */
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
