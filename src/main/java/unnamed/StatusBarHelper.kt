package unnamed

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

object StatusBarHelper {

    fun setLightMode(activity: Activity, light: Boolean) = BarUtils.setStatusBarLightMode(activity, light)
}
