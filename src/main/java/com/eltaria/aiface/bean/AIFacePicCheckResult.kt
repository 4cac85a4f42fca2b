package com.eltaria.aiface.bean

import androidx.annotation.Keep

/**
 * desc   : 图片检测结果
 */
@Keep
data class AIFacePicCheckResult(
    val checkId: String = "",
    val message: String = "",
    val success: Boolean = false,
    var imgOssUrl: String = ""
)
