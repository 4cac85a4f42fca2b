/*
 * Maps a guide theme number to its colours, switch and finger drawables; getThemeColor is the base
 * the colour methods derive from, while the four layout methods return the same layout whatever
 * the theme.
 */
package unnamed

import com.test.rommatch.R

/** Colours, layouts and drawables of the permission guide's colour themes (0 blue, 1 orange). */
object ColorUtils {
    private val colors = intArrayOf(0xFF2F7BFF.toInt(), 0xFFFF7A1A.toInt())

    /**
     * Out-of-range themes are clamped into the array: 5 gives orange (index 1) and -1 gives blue
     * (index 0).
     */
    @JvmStatic
    fun getThemeColor(theme: Int) = colors[theme.coerceIn(colors.indices)]

    /**
     * Keeps the RGB and sets the alpha to 0xCC, so theme 0 gives 0xCC2F7BFF.
     */
    @JvmStatic
    fun adjustAlpha(theme: Int) = getThemeColor(theme) and 0x00FFFFFF or 0xCC000000.toInt()

    /**
     * Drops the alpha, so theme 0 gives #2F7BFF.
     */
    @JvmStatic
    fun formatColor(theme: Int) = String.format("#%06X", getThemeColor(theme) and 0xFFFFFF)

    @JvmStatic
    fun getThemeLayoutRes(theme: Int) = R.layout.permission_guide_activity

    @JvmStatic
    fun themeView(theme: Int) = R.layout.activity_permission_oppo_autostart_guide

    @JvmStatic
    fun resolveLayout(theme: Int) = R.layout.fragment_permission_list

    @JvmStatic
    fun processLayout(theme: Int) = R.layout.fragment_permission_process

    /**
     * Only theme exactly 1 picks orange; no clamping happens here, so theme 5 gets the blue
     * switch.
     */
    @JvmStatic
    fun getSwitchDrawable(theme: Int, checked: Boolean) =
        if (!checked) R.drawable.permission_switch_off else if (theme == 1) R.drawable.permission_switch_on_orange else R.drawable.permission_switch_on

    @JvmStatic
    fun getFingerDrawable(theme: Int) = if (theme == 1) R.drawable.permission_finger_orange else R.drawable.permission_finger
}
