/*
 * Wraps a mutable category list, which has no default value.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class AIFaceCategoryList(
    val categoryList: MutableList<AIFaceCategoryBean>
)
