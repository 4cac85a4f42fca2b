package unnamed

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils

/** What the permission guide knows of this device's ROM: ColorOS (new), MIUI (legacy), EMUI/HarmonyOS (alt). */
object DeviceFlags {
    @JvmStatic
    fun isNewRom() = RomUtils.isOppo()

    @JvmStatic
    fun isLegacyRom() = RomUtils.isXiaomi()

    @JvmStatic
    fun isAltRom() = RomUtils.isHuawei()

    @JvmStatic
    fun shouldMoveTaskToFront() = RomUtils.isVivo()

    @JvmStatic
    fun isSupportedRom() = isNewRom() || isLegacyRom() || isAltRom() || RomUtils.isVivo()

    /** No guide is adapted to this ROM, so the repair is left to the user. */
    @JvmStatic
    fun isAutoFlowDisabled() = !isSupportedRom()

    /** True the first time it is asked. */
    @JvmStatic
    fun isFirstLaunch(): Boolean {
        val prefs = SPUtils.getInstance("permission_guide")
        val first = prefs.getBoolean("first_launch", true)
        prefs.put("first_launch", false)
        return first
    }

    /** ROMs with an auto-start manager of their own. */
    @JvmStatic
    fun isAutoStartRequired() = isNewRom() || isAltRom() || RomUtils.isVivo()

    @JvmStatic
    fun isPermissionNeeded() = PermissionChecker.checkStatus(ActivityLauncher.getInstance().context, 1, 1) != 3
}
