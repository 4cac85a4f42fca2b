/*
 * Room database, schema version 1, over the face table; its DAO is the access point for rows.
 */
package com.eltaria.aiface.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.UserFaceDao

@Database(entities = [UserFaceDataBean::class], version = 1, exportSchema = false)
abstract class UserFaceDatabase:RoomDatabase() {
    abstract fun getUserFaceDao():UserFaceDao
}
