/*
 * Immutable request payload with a category id, new-user flag, page number and size, type and page
 * type; @Keep stops shrinking from removing or renaming it, and toString joins decoded labels with
 * each field.
 */
package com.eltaria.callmodule.repository

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class ThemeRequestData(
    val categoryId: Int,//分类ID
    val newUser: Boolean,//是否是新用户
    val pageNum: Int,//页码
    val pageSize: Int,//每页数据个数
    val type: Int,//类型
    val pageType: Int

) {
    override fun toString(): String {
        return StringDecoder.decode("") + categoryId +
               StringDecoder.decode("") + newUser +
               StringDecoder.decode("") + pageNum +
               StringDecoder.decode("") + pageSize +
               StringDecoder.decode("") + type +
               StringDecoder.decode("") + pageType + ")"
    }
}
