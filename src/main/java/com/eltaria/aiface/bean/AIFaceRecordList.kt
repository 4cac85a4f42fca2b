/*
 * Holds one page of swap-state records; fastjson maps the JSON keys current and records to
 * currPage and list.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class AIFaceRecordList(
    @JSONField(name = "current")
    val currPage: Int = -1,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val pages: Int = 1,
    @JSONField(name = "records")
    val list: List<AIFaceSwapState>,
    val size: Int = -1,
    val total: Int = -1
)
