/*
 * Room entity for one googleOrder row, linking an orderId to a googleOrderId and productId.
 */
package com.weldatra.paysdk.db.googlepay

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "googleOrder")
data class GoogleOrder(@PrimaryKey(autoGenerate = true) val id:Int = 0,
                  @ColumnInfo(name = "orderId") val orderId: String,
                  @ColumnInfo(name = "googleOrderId") val googleOrderId: String,
                  @ColumnInfo(name = "produceId") val productId: String

)
