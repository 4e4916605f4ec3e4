/*
 * Holds the purchase arguments in a suspend function object so a caller can run it later on a
 * coroutine. Invoking it passes every field unchanged to GooglePayManager.createOrder.
 */
package com.weldatra.paysdk.googlepay

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * 进行购买
 */
class LaunchPurchaseTask(
    private val activity: Activity,
    private val price: String,
    private val productId: String,
    private val extend: String,
    private val productName: String,
    private val productDesc: String,
    private val serverName: String,
    private val gameServerId: String,
    private val roleName: String,
    private val roleId: String,
    private val roleLevel: String,
    private val goodsReserve: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; createOrder runs in whatever coroutine invokes this task.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // gameServerId is passed here as serverId.
        GooglePayManager.createOrder(
            activity = activity,
            price = price,
            productId = productId,
            extend = extend,
            productName = productName,
            productDesc = productDesc,
            serverName = serverName,
            serverId = gameServerId,
            roleName = roleName,
            roleId = roleId,
            roleLevel = roleLevel,
            goodsReserve = goodsReserve
        )
    }
}
