/*
 * Builds the Room database google_order_db from the context held by MCApiFactory; each invoke
 * builds a new database instance.
 */
package com.weldatra.paysdk.googlepay

import androidx.room.Room
import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.db.googlepay.GoogleOrderDatabase

/**
 * 构造访问数据库对象
 */
object OrderDatabaseSupplier : (() -> GoogleOrderDatabase) {
    override fun invoke(): GoogleOrderDatabase {
        val context = MCApiFactory.getMCApi().context
        return Room.databaseBuilder(
            context,
            GoogleOrderDatabase::class.java,
            "google_order_db"
        ).build()
    }
}
