/*
 * Clears the in-memory session through UserSession.resetSession. When asked, it also overwrites
 * the stored password with an empty string and leaves other stored data untouched.
 */
package com.weldatra.paysdk.manager;

import android.app.Activity;

import com.weldatra.paysdk.utils.UserInfoStore;

/**
 * 注销时清理登录信息
 */
public class SessionCleaner {

    private static SessionCleaner instance;

    public static SessionCleaner getInstance() {
        if (instance == null) {
            instance = new SessionCleaner();
        }
        return instance;
    }

    public void clean(Activity activity, boolean clearPassword) {
        UserSession.getInstance().resetSession();
        if (clearPassword) {
            UserInfoStore.putUserInfo("password", "", activity);
        }
    }
}
