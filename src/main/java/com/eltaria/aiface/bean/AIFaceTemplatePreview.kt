/*
 * Describes one face template entry with its detail items; the same type can also stand for an ad
 * entry through isAd, adType and adWorker.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.io.Serializable

/**
 * Only itemList has no default, so every instance must supply it; -1 marks unset ids.
 */
@Keep
data class AIFaceTemplatePreview(
    val author: String = "",
    val categoryId: String = "",
    val display: Boolean = false,
    val itemList: List<AIFaceTemplateDetail>,
    val mainId: Long = -1L,
    val sound: Boolean = false,
    val templateId: Int = -1,
    val templateLink: String = "",
    val templateName: String = "",
    val isAd: Boolean = false,
    val adType : Int = -1,
    val adWorker: XYAdHandler? = null,
) : Serializable
