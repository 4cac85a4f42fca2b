package unnamed

import android.app.Activity
import android.content.res.Resources
import com.blankj.utilcode.util.BarUtils

object StatusBarHelper {

    fun setLightMode(activity: Activity, light: Boolean) = BarUtils.setStatusBarLightMode(activity, light)

    /** Lays the page under a transparent status bar, with dark icons on a light page when [light]. */
    @JvmStatic
    fun setStatusBar(activity: Activity, light: Boolean) {
        BarUtils.transparentStatusBar(activity)
        setLightMode(activity, light)
    }

    fun getStatusBarHeight(resources: Resources): Int =
        resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
}
