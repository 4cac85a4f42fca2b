package unnamed

import com.blankj.utilcode.util.RomUtils

/** The ROMs whose auto-start page has HarmonyOS's layout. */
object AutoStartWhiteList {
    @JvmStatic
    fun getWhiteList(): Collection<String> = if (RomUtils.isHuawei()) setOf(RomUtils.getRomInfo().name) else emptySet()
}
