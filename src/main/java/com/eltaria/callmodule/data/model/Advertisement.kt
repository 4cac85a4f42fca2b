/*
 * Holds an advertisement's jump parameters as a Parcelable data class, so they can be passed
 * between Android components; toString builds a readable form by joining StringDecoder.解密 segments
 * with each field.
 */
package com.eltaria.callmodule.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.StringDecoder

/**
 * 广告跳转参数
 */
@Keep
@Parcelize
data class Advertisement(
    /**
     * 参数:
     * 整数型
     * 跳转的页面类型
     */
    var pageType: Int = 0,

    /**
     * 参数:
     * 整数型
     * 跳转的链接类型
     */
    var redirectType: Int = 0,

    /**
     * 参数:
     * 文本型，数组格式
     * 跳转的链接
     */
    val redirectUrl: Array<String> = emptyArray(),

    /**
     * 参数:
     * 文本型
     * 跳转的应用内页面id
     */
    val redirectId: String = "",

    ) : Parcelable {

    /**
     * redirectUrl goes through contentToString, so the array's elements are printed rather than
     * its identity hash.
     */
    override fun toString(): String {
        return StringDecoder.解密("") +
                pageType +
                StringDecoder.解密("") +
                redirectType +
                StringDecoder.解密("") +
                redirectUrl.contentToString() +
                StringDecoder.解密("") +
                redirectId +
                ")"
    }
}
