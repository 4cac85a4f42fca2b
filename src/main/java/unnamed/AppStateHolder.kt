package unnamed

import com.blankj.utilcode.util.AppUtils

/** The app's state: nobody signs in to this app. */
object AppStateHolder {
    @JvmStatic
    fun isLoggedIn() = false

    /** The paid version: nothing is sold in this app. */
    @JvmStatic
    fun isPro() = false

    @JvmStatic
    fun isAppInForeground() = AppUtils.isAppForeground()

    private var showing = false

    /** Whether a setting's success is being shown. */
    @JvmStatic
    fun isShowing() = showing

    @JvmStatic
    fun setFlag(flag: Boolean) {
        showing = flag
    }
}
