/*
 * Models one page of template previews read by fastjson, where the JSON keys current and records
 * map onto currPage and list, and the other fields bind by their own names.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import unnamed.StringDecoder

/**
 * list has no default, so every construction must supply it.
 */
@Keep
data class AIFaceTemplateList(
    @JSONField(name = "current") val currPage: Int = -1,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val pages: Int = 1,
    @JSONField(name = "records") val list: List<AIFaceTemplatePreview>,
    val size: Int = -1,
    val total: Int = -1
) {
    /**
     * Joins fields in declaration order behind decoded labels; list renders through each preview's
     * own toString.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + currPage + StringDecoder.decode("") + hitCount +
            StringDecoder.decode("") + optimizeCountSql + StringDecoder.decode("") + pages +
            StringDecoder.decode("") + list + StringDecoder.decode("") + size +
            StringDecoder.decode("") + total + ")"
    }
}
