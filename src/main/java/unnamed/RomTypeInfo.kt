package unnamed

import com.blankj.utilcode.util.RomUtils

object RomTypeInfo {
    @JvmStatic
    fun getRomName(): String = RomUtils.getRomInfo().name

    @JvmStatic
    fun getRomVersion(): String = RomUtils.getRomInfo().version
}
