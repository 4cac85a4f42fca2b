/*
 * Pairs a request id with a task id in one request.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class SwapCompRequestData(
    val requestId: String,
    val taskId: String
)
