/*
 * State of one swap job, with two flags derived from its integer status and nullable fields for
 * optional parts.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class AIFaceSwapState(
    val category: Int = -1,
    val categoryName: String = "",
    val compsDate: String? = "",
    val compsTime: Long? = -1L,
    val message: String = "",
    val picComps: List<PicComp>?,
    val picSource: List<String>?,
    val queueStatus: QueueStatus?,
    val requestId: String = "",
    val sound: Boolean = false,
    val status: Int = -1,
    val success: Boolean? = false,
    val templateId: Int = -1,
    val templateName: String = "",
    val templateUrl: String = "",
    val type: Int = -1,
) {
    /**
     * Only status 2 gives true; the default -1 and all other values give false.
     */
    val isCompSuccess: Boolean
        get() = status == 2

    /**
     * Only status 1 gives true, so it and isCompSuccess are never both true.
     */
    val isComping: Boolean
        get() = status == 1
}
