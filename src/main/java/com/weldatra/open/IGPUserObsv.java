/*
 * Login listener that MCApi.setLoginCallback stores and getLoginCallback hands back.
 */
package com.weldatra.open;

/**
 * 登录回调
 */
public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
