/*
 * Groups an access key, device and product ids, a signature and a Long timestamp.
 */
package com.eltaria.aiface.bean

import androidx.annotation.Keep

@Keep
data class LtvRequestData(
    val accessKey: String,
    val deviceId: String,
    val prdId: String,
    val sign: String,
    val timestamp: Long
)
