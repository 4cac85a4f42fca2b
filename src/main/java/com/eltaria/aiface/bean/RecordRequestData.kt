/*
 * Asks for one page of records by page number and page size.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class RecordRequestData(
    val pageNum: Int,//页码
    val pageSize: Int//每页数据个数
)
