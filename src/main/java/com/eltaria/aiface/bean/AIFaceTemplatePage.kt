/*
 * Pairs a nullable template page with a randomId defaulting to -1.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class AIFaceTemplatePage(
    val page: AIFaceTemplateList?,
    val randomId: Int = -1
) {
    /**
     * A null page appears as null.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + page + StringDecoder.decode("") + randomId + ")"
    }
}
