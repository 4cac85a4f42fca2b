package unnamed

import com.blankj.utilcode.util.SPUtils

/** Which guides of the theme pages the user has seen, and whether a theme was ever applied. */
object GuideSettings {
    private val prefs get() = SPUtils.getInstance("guide")

    @JvmStatic
    fun setGuideSeen(seen: Boolean) = prefs.put("guide_seen", seen)

    @JvmStatic
    fun setPreviewSeen(seen: Boolean) = prefs.put("preview_seen", seen)

    @JvmStatic
    fun setThemeApplied(applied: Boolean) = prefs.put("theme_applied", applied)
}
