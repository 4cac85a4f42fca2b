package unnamed

import android.content.Context
import com.blankj.utilcode.util.RomUtils

/** The ROM's version code: 340 + the major ColorOS version on OPPO (351 is ColorOS 11), else 0. */
class ManufacturerInfo private constructor() {
    fun getRomCode(refresh: Boolean): Int {
        if (!RomUtils.isOppo()) return 0
        val major = RomUtils.getRomInfo().version.trimStart('V', 'v').substringBefore('.').toIntOrNull() ?: return 0
        return 340 + major
    }

    companion object {
        @JvmStatic
        fun forContext(context: Context) = ManufacturerInfo()
    }
}
