/*
 * Room DAO for googleOrder rows: it inserts them, deletes them and looks up a single row by
 * orderId or by googleOrderId.
 */
package com.weldatra.paysdk.db.googlepay

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface GoogleOrderDao {
    @Insert
    fun insertAll(vararg orders: GoogleOrder)

    @Insert
    fun insert(order: GoogleOrder)

    /**
     * Returns null when no row matches.
     */
    @Query("select * from googleOrder where googleOrderId = :googleOrderId")
    fun findByGoogleOrderId(googleOrderId: String) : GoogleOrder?

    @Delete
    fun delete(order: GoogleOrder)

    /**
     * Returns null when no row matches.
     */
    @Query("select * from googleOrder where orderId = :orderId")
    fun findByOrderId(orderId: String) : GoogleOrder?
}
