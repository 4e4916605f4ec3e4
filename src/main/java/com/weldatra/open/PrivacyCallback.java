/*
 * Single-method callback that receives the user's privacy-agreement answer as an int.
 */
package com.weldatra.open;

/**
 * 隐私协议回调，1为同意
 */
public interface PrivacyCallback {
    void userPrivacy(int result);
}
