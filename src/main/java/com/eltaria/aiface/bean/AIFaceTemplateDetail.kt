/*
 * Holds one face template's metadata as a Serializable value; defaults of -1 for ids, empty
 * strings and false flags allow building it with any argument omitted.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
data class AIFaceTemplateDetail(
    val author: String = "",
    val categoryId: String = "",
    val display: Boolean = false,
    var mainId: Long = -1L,
    val sound: Boolean = false,
    val templateId: Int = -1,
    var templateLink: String = "",
    val templateName: String = ""
) : Serializable {
    /**
     * Appends every field in declaration order, each after a decoded label, then closes with a
     * bracket; mainId and templateLink are var, so their current values appear.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + author + StringDecoder.decode("") + categoryId +
            StringDecoder.decode("") + display + StringDecoder.decode("") + mainId +
            StringDecoder.decode("") + sound + StringDecoder.decode("") + templateId +
            StringDecoder.decode("") + templateLink + StringDecoder.decode("") + templateName + ")"
    }
}
