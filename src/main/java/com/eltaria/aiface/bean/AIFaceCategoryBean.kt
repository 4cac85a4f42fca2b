/*
 * Mutable category record; every field defaults to zero or an empty string when absent.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class AIFaceCategoryBean(
    var id: Int = 0,
    var name: String = "",
    var introduce: String = "",
    var type: Int = 0,
    var backgroundUrl: String = "",
    var beforeIcon: String = "",
    var afterIcon: String = ""
)
