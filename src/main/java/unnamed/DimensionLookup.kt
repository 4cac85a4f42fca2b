package unnamed

import com.blankj.utilcode.util.SizeUtils

object DimensionLookup {
    @JvmStatic
    fun dpToPx(dp: Int) = SizeUtils.dp2px(dp.toFloat())
}
