/*
 * Single-method callback handed the AuthenticationResult of a real-name check.
 */
package com.weldatra.open;

/**
 * 实名认证结果回调
 */
public interface RealNameAuthenticationCallback {
    void authenticationResult(AuthenticationResult result);
}
