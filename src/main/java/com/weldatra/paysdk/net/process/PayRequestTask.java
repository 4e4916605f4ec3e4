/*
 * Runs the pre-payment check for the order currently held by PayManager. request copies user id,
 * game id, amount and product id into a form, encodes it with SdkRequest.params and gives it to
 * UserLockStatusRequest with the handler and stored context. That object posts to the pay-check
 * URL and sends any result message; this class sends none itself.
 */
package com.weldatra.paysdk.net.process;

import android.content.Context;
import android.os.Handler;

import com.weldatra.open.OrderInfo;
import com.weldatra.paysdk.config.ApiUrls;
import com.weldatra.paysdk.googlepay2.UserLockStatusRequest;
import com.weldatra.paysdk.http.SdkRequest;
import com.weldatra.paysdk.manager.GameSession;
import com.weldatra.paysdk.manager.PayManager;
import com.weldatra.paysdk.manager.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付前检查（实名支付），结果由UserLockStatusRequest发出：340 PayResult / 341 String
 */
public class PayRequestTask {

    /**
     * Held only to hand to UserLockStatusRequest when request runs.
     */
    private final Context context;

    public PayRequestTask(Context context) {
        this.context = context;
    }

    public void request(Handler handler) {
        // The order must already be set in PayManager; its amount and product id are read here at
        // call time.
        OrderInfo orderInfo = PayManager.getInstance().getOrderInfo();
        Map<String, String> map = new HashMap<>();
        map.put("user_id", UserSession.getInstance().getUserId());
        map.put("game_id", GameSession.getInstance().getGameId());
        map.put("amount", String.valueOf(orderInfo.getAmount()));
        map.put("product_id", orderInfo.getProductId());
        new UserLockStatusRequest(handler).postUserLockStatus(ApiUrls.urls.getPayCheckUrl(),
                SdkRequest.params(map), context);
    }
}
