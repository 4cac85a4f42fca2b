package unnamed

import com.blankj.utilcode.util.SPUtils

/** The user's stored settings: the opt-out of pushed notices and the sign-in token (empty until signed in). */
object AppSettings {

    fun isOptedOut(): Boolean = SPUtils.getInstance().getBoolean("opted_out", false)

    /** Whether the theme pages offer their video as a wallpaper; on unless stored off. */
    fun isWallpaperEnabled(): Boolean = SPUtils.getInstance().getBoolean("wallpaper_enabled", true)

    fun token(): String? = SPUtils.getInstance().getString("token", "")

    /** The review mode, in which the theme pages hide their set buttons; off unless stored on. */
    fun isAuditMode(): Boolean = SPUtils.getInstance().getBoolean("audit_mode", false)
}
