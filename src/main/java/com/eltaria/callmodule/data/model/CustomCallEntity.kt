/*
 * ObjectBox entity with a long key and eleven fields: accept and reject choices as resource ints
 * or file paths, plus way, button, center and type numbers.
 */
package com.eltaria.callmodule.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/** The user's answer/reject buttons for the call show. */
@Entity
class CustomCallEntity {
    @Id
    var id: Long = 0
    var acceptWay = 0
    var acceptRes = 0
    var rejectRes = 0
    var acceptPath: String? = null
    var rejectPath: String? = null
    var wayId = 0
    var btnId = 0
    var centerRes = 0
    var centerPath: String? = null
    var type = 0
}
