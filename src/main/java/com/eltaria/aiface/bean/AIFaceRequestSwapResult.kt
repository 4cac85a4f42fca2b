/*
 * Reply to a swap request; every field has an empty or false default.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class AIFaceRequestSwapResult(
    val code: String = "",
    val message: String = "",
    val requestId: String = "",
    val success: Boolean = false,
)
