/*
 * Room database at schema version 1, holding only the googleOrder table.
 */
package com.weldatra.paysdk.db.googlepay

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = arrayOf(GoogleOrder::class), version = 1)
abstract class GoogleOrderDatabase : RoomDatabase() {
    abstract fun orderDao(): GoogleOrderDao
}
