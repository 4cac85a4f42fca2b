package com.eltaria.callmodule.fakepage.bean

import androidx.annotation.Keep

/**
 * 延迟选项数据
 *
 * @property title 标题
 * @property time 延迟时间
 * @property isSelect 是否选中
 */
@Keep
data class CallDelayData(
    val title: String,
    val time: Long,
    var isSelect: Boolean
)
