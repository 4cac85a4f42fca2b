package com.eltaria.callmodule.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** One ended call: number, when (date) and how long (time, ms). */
@Entity
class CallLogEntity {
    @Id
    var id: Long = 0
    var callId: Long = 0
    var name: String? = null
    var number: String? = null
    var date: Long = 0
    var time: Long = 0
    var type = 0
}
