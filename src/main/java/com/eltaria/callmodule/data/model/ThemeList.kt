/*
 * One page of theme records for fastjson, with JSON keys records and current mapped to list and
 * currPage.
 */
package com.eltaria.callmodule.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ThemeList(
    @JSONField(name = "records")
    val list: List<ThemeData>,
    var hasNext: Boolean = false,
    @JSONField(name = "current")
    val currPage: Int = 1,
    val total: Int = 1,
    val pages: Int = 1,
)
