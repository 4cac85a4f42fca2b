/*
 * Room table row for one face image: its source URL and whether it is selected.
 */
package com.eltaria.aiface.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_face_bean")
@Keep
data class UserFaceDataBean(
    @PrimaryKey(autoGenerate = true)
    val id:Int=0,

    @ColumnInfo(name = "source_url")
    val sourceUrl:String,

    @ColumnInfo(name = "is_select")
    var isSelect:Boolean=false
) {
}
