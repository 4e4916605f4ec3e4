/*
 * Static shortcut that returns whatever order the PayManager singleton holds right now; nothing is
 * cached here.
 */
package com.weldatra.open;

import com.weldatra.paysdk.manager.PayManager;

/**
 * 当前支付订单
 */
public class ApiCallback {
    public static OrderInfo order() {
        return PayManager.getInstance().getOrderInfo();
    }
}
