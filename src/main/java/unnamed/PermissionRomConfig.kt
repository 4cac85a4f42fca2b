package unnamed

import com.blankj.utilcode.util.RomUtils

/** ROM tests of the call-show permission flow. */
object PermissionRomConfig {
    /** HarmonyOS, which asks like Huawei's EMUI. */
    @JvmStatic
    fun isSupportedRom(): Boolean = try {
        Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null) == "harmony"
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun isOppo() = RomUtils.isOppo() || RomUtils.isOneplus()
}
