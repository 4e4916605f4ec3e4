/*
 * Runs Google Play in-app payments for the current order. startPurchase reads the order fields and
 * launches work on the shared IO scope; createOrder registers the order with the server, stores
 * the returned id in orderId and opens the Play purchase sheet. Play reports the result to
 * onPurchasesUpdated, which passes the first purchase and the stored orderId to verifyAndConsume.
 * That method saves a local record and asks the server to verify, then consumePurchase consumes
 * the purchase on Play, asks the server to deliver and deletes the record. Each failure and the
 * final success become messages to the Handler given to setHandler.
 */
package com.weldatra.paysdk.googlepay

import android.app.Activity
import android.os.Handler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.weldatra.open.ApiCallback
import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.manager.UserSession
import com.weldatra.paysdk.db.googlepay.GoogleOrder
import com.weldatra.paysdk.db.googlepay.GoogleOrderDatabase
import com.weldatra.paysdk.googlepay2.GooglePayRequest
import com.weldatra.paysdk.net.process.GooglePayConsumeProcess
import com.weldatra.paysdk.net.process.GooglePayCreateProcess
import com.weldatra.paysdk.net.process.GooglePayOrderInfoProcess
import com.weldatra.paysdk.net.process.GooglePayVerifyProcess
import com.weldatra.paysdk.analytics.AnalyticsDispatcher
import com.weldatra.paysdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object GooglePayManager {
    /**
     * Coroutines launched on this scope run on IO threads, not on the caller's thread.
     */
    internal val scope = CoroutineScope(Dispatchers.IO)

    // 每次下单取当前登录用户
    private val createProcess get() = CreateProcessFactory()
    /**
     * These helpers and the order database are built once on first use and then shared. Their
     * fields keep the values from the last call until the next call overwrites them.
     */
    private val verifyProcess by lazy(VerifyProcessFactory)
    private val consumeProcess by lazy(ConsumeProcessFactory)
    internal val orderInfoProcess by lazy(OrderInfoProcessFactory)
    internal val orderDatabase by lazy(OrderDatabaseSupplier)

    /**
     * While this is null, fail and success messages are silently dropped.
     */
    private var handler: Handler? = null

    /**
     * Holds the server order id from the latest successful createOrder and is empty until then.
     * onPurchasesUpdated reads it, so a second createOrder that runs before Play's callback
     * replaces the id the purchase is tied to.
     */
    internal var orderId: String = ""

    fun setHandler(handler: Handler?) {
        this.handler = handler
    }

    /**
     * Scans the list in order and returns the first entry whose token matches. It returns null for
     * an empty list or when nothing matches.
     */
    internal fun findOrder(list: List<GoogleNotConsumeOrder>, token: String): GoogleNotConsumeOrder? {
        for (item in list) {
            if (item.token == token) {
                return item
            }
        }
        return null
    }

    internal suspend fun createOrder(
        activity: Activity,
        price: String,
        productId: String,
        extend: String,
        productName: String,
        productDesc: String,
        serverName: String,
        serverId: String,
        roleName: String,
        roleId: String,
        roleLevel: String,
        goodsReserve: String
    ) {
        // The createProcess getter builds a new instance on every read, so it is read once into
        // process. Setting fields through createProcess directly would configure instances that
        // create() never sees.
        val process = createProcess
        // 配置订单参数
        process.price = price
        process.productId = productId
        process.extend = extend
        process.productName = productName
        process.productDesc = productDesc
        process.serverName = serverName
        process.serverId = serverId
        process.roleName = roleName
        process.roleId = roleId
        process.roleLevel = roleLevel
        process.goodsReserve = goodsReserve

        val response = process.create()
        if (response == null) {
            sendFailMessage("创建订单失败")
            return
        }
        if (response.status != GooglePayRequest.ResultStatus.Success) {
            sendFailMessage("创建订单失败：" + response.data)
            return
        }
        // This is stored before the Play flow starts because the purchase callback gets the server
        // order id only from this field.
        orderId = response.data as String
        // The connection is made only after the server order exists, so a connection failure
        // leaves that order created on the server with no purchase sheet shown.
        if (!ensureConnected()) {
            sendFailMessage("Google Play结算连接失败")
            return
        }
        // querySkuDetails already sends its own fail message, so a null result here sends a
        // second, generic one.
        val skuDetails = querySkuDetails()
        if (skuDetails == null) {
            sendFailMessage("创建订单失败")
        } else {
            launchBillingFlow(activity, skuDetails, productId)
        }
    }

    internal suspend fun verifyAndConsume(
        purchase: Purchase,
        orderId: String,
        productId: String,
        saveRecord: Boolean
    ) {
        // Any state other than 1 stops here with the state number in the message, so nothing is
        // saved, verified or consumed.
        if (purchase.purchaseState != 1) {
            // 用户未支付或其他状态
            sendFailMessage("用户支付状态错误：" + purchase.purchaseState)
            return
        }

        Logger.d("GooglePay", "verifyAndConsume orderId: " + orderId)

        // The local row is written before server verification and is deleted only in
        // consumePurchase after the server confirms delivery. A failure at any later step
        // therefore leaves the row in the database.
        if (saveRecord) {
            val order = GoogleOrder(
                0,
                orderId,
                purchase.orderId,
                productId
            )
            orderDatabase.orderDao().insert(order)
        }

        // verifyProcess is shared, so all four fields are set just before verify(). The token and
        // Google order number come from Play's purchase, and orderId comes from the server.
        verifyProcess.orderId = orderId
        verifyProcess.productId = productId
        verifyProcess.purchaseToken = purchase.purchaseToken
        verifyProcess.googleOrderNo = purchase.orderId
        val response = verifyProcess.verify()
        if (response == null) {
            sendFailMessage("支付验证错误")
            return
        }
        if (response.status != GooglePayRequest.ResultStatus.Success) {
            sendFailMessage("支付验证失败：" + response.data)
            return
        }
        // The Boolean result is ignored here because consumePurchase reports its own outcome
        // through the handler.
        consumePurchase(purchase, orderId)
    }

    /**
     * Play consume runs before the server delivery call. If delivery fails, the purchase is
     * already consumed on Play and its local row stays. Each failing step sends a fail message and
     * returns false; true comes only after the success message.
     */
    internal suspend fun consumePurchase(purchase: Purchase, orderId: String): Boolean {
        // 消耗购买记录
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val consumeResult = billingClient.consumePurchase(consumeParams)

        if (consumeResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            sendFailMessage("订单消耗失败")
            return false
        }
        consumeProcess.orderId = orderId
        val consumeResponse = consumeProcess.consume()
        if (consumeResponse == null) {
            sendFailMessage("订单发货失败")
            return false
        }
        if (consumeResponse.status != GooglePayRequest.ResultStatus.Success) {
            sendFailMessage("订单发货失败：" + consumeResponse.data)
            return false
        }
        // A missing row, for example when saveRecord was false, is not an error; the delete is
        // simply skipped.
        val order = orderDatabase.orderDao().findByOrderId(orderId)
        Logger.d("GooglePay", "Find order in db $order")
        if (order != null) {
            orderDatabase.orderDao().delete(order)
        }
        // This compares data with the Boolean true, so a null or non-Boolean data skips the
        // first-pay event.
        if (consumeResponse.data == true) {
            AnalyticsDispatcher.instance.logFirstPay(UserSession.getInstance().account)
        }
        sendSuccessMessage()
        return true
    }

    private fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails, productId: String) {
        // 设置 skuDetails 参数
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // 启动购买流程
        val responseCode =
            billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
        // An OK code only means the sheet was launched; the payment outcome arrives later in
        // onPurchasesUpdated. Checkout is logged now with quantity 1 and currency USD.
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            sendFailMessage("创建订单失败：" + responseCode)
        } else {
            AnalyticsDispatcher.instance.logCheckout(
                ApiCallback.order().getFloatGoodsPriceYuan(),
                "GooglePay",
                productId,
                1,
                true,
                "USD"
            )
        }
    }

    /**
     * Returns without any message when Play cannot connect. Only GoogleNotConsumeOrder entries are
     * kept, so a null list, or a list such as [order, "x", null], yields an empty list or just
     * [order].
     */
    internal suspend fun queryPurchases(orders: ArrayList<*>?) {
        if (!ensureConnected()) {
            return
        }
        val localOrders = ArrayList<GoogleNotConsumeOrder>()
        orders?.let {
            for (order in it) {
                if (order is GoogleNotConsumeOrder) {
                    localOrders.add(order)
                }
            }
        }
        billingClient.queryPurchasesAsync(
            BillingClient.SkuType.INAPP,
            PurchaseQueryListener(localOrders)
        )
    }

    /**
     * This must stay declared above billingClient. Object properties initialise in declaration
     * order, so the builder would otherwise receive a null listener.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    private val billingClient = BillingClient.newBuilder(MCApiFactory.getMCApi().getContext())
        .setListener(purchaseListener)
        .enablePendingPurchases()
        .build()

    /**
     * When already connected, it resumes with true at once. Otherwise the continuation is handed
     * to BillingSetupListener, whose callback has to resume it.
     */
    private suspend fun ensureConnected(): Boolean = suspendCoroutine { continuation ->
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            if (continuation.context.isActive) {
                continuation.resume(true)
            }
        } else {
            billingClient.startConnection(BillingSetupListener(continuation))
        }
    }

    // 处理购买完成回调
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only an OK code with a non-null list goes on. Any other code, such as a user cancel,
        // becomes a fail message carrying that number, while an OK result with an empty list does
        // nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (purchases.isNotEmpty()) {
                // Only the first purchase is handled. Verification runs in the background using
                // the orderId field, and the purchase analytics below are logged on this thread
                // without waiting for it.
                val purchase = purchases[0]
                scope.launch {
                    val productId = ApiCallback.order().getProductId()
                    verifyAndConsume(purchase, orderId, productId, true)
                }
                if (purchase.purchaseState == 1) {
                    // 支付成功，处理购买信息
                    val price = ApiCallback.order().getGoodsPriceYuan()
                    val value = price.toDouble()
                    val productId = ApiCallback.order().getProductId()
                    AnalyticsDispatcher.instance.logPurchase(
                        value,
                        1,
                        "GooglePay",
                        productId,
                        "USD"
                    )
                }
            }
        } else {
            // 支付失败
            sendFailMessage("用户支付失败：" + billingResult.responseCode)
        }
    }

    internal suspend fun querySkuDetails(): SkuDetails? {
        // The query always uses the current order's product id, so the result describes that
        // product regardless of what createOrder was given.
        val skuList = ArrayList<String>().apply {
            val productId = ApiCallback.order().getProductId()
            add(productId)
        }
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        val skuDetailsResult = billingClient.querySkuDetails(params.build())
        Logger.d("GooglePay", "querySkuDetails: " + skuDetailsResult.billingResult)
        if (skuDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            sendFailMessage("查询商品失败：" + skuDetailsResult.billingResult.responseCode)
            return null
        }
        val skuDetailsList = skuDetailsResult.skuDetailsList
        if (skuDetailsList.isNullOrEmpty()) {
            sendFailMessage("查询不到商品信息")
            return null
        }
        // Only the first entry is used, matching the single id requested.
        val skuDetails = skuDetailsList.get(0)
        Logger.d("GooglePay", "querySkuDetails success: " + skuDetails)
        return skuDetails

    }

    private fun sendFailMessage(message: String) {
        // The field is copied into a local so the null check and the send use the same handler
        // even if setHandler runs meanwhile.
        val handler = handler
        if (handler != null) {
            // 576：谷歌支付失败消息
            val msg = handler.obtainMessage(576)
            msg.obj = "谷歌支付失败：$message"
            handler.sendMessage(msg)
        }
    }

    private fun sendSuccessMessage() {
        val handler = handler
        if (handler != null) {
            // 577：谷歌支付成功消息
            val msg = handler.obtainMessage(577)
            handler.sendMessage(msg)
        }
    }

    fun startPurchase(context: Activity) {

        // All order fields are read here on the calling thread and captured as values, so later
        // changes to the order do not reach the launched task.
        val price = ApiCallback.order().getGoodsPriceYuan()
        val productId = ApiCallback.order().getProductId()
        val extend = ApiCallback.order().getExtendInfo()
        val productName = ApiCallback.order().getProductName()
        val productDesc = ApiCallback.order().getProductDesc()
        val serverName = ApiCallback.order().getServerName()
        val serverId = ApiCallback.order().getGameServerId()
        val roleName = ApiCallback.order().getRoleName()
        val roleId = ApiCallback.order().getRoleId()
        val roleLevel = ApiCallback.order().getRoleLevel()
        val goodsReserve = ApiCallback.order().getGoodsReserve()
        scope.launch(
            block = LaunchPurchaseTask(
                context,
                price,
                productId,
                extend,
                productName,
                productDesc,
                serverName,
                serverId,
                roleName,
                roleId,
                roleLevel,
                goodsReserve
            )
        )
    }

    fun restorePurchases() {
        // This returns immediately; the sync task runs on the IO scope.
        scope.launch(block = SyncOrdersTask())
    }
}
