package unnamed

import com.blankj.utilcode.util.SPUtils

/** The user's stored settings: the opt-out of pushed notices and the sign-in token (empty until signed in). */
object AppSettings {

    fun isOptedOut(): Boolean = SPUtils.getInstance().getBoolean("opted_out", false)

    fun token(): String? = SPUtils.getInstance().getString("token", "")
}
