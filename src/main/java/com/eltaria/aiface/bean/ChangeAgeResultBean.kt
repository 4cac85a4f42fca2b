/*
 * Holds one image URL, defaulting to an empty string.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class ChangeAgeResultBean(
    val imageUrl: String = ""
)
