package com.eltaria.aiface.bean

import androidx.annotation.Keep

/** A queued swap's place in the queue and the seconds until it is asked again. */
@Keep
data class QueueStatus(
    val rank: Int = 0,
    val waitTime: Int = 1
)
