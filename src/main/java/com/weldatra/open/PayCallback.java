/*
 * Single-method callback through which a payment outcome arrives as a status string.
 */
package com.weldatra.open;

/**
 * 支付回调，"0"为支付成功
 */
public interface PayCallback {
    void callback(String status);
}
