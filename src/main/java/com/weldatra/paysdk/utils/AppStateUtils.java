/*
 * Puts the app into its logged-out state through one lazily created instance: the online flag is
 * cleared and, on request, the anti-addiction countdown is cancelled and its dialogs dismissed.
 */
package com.weldatra.paysdk.utils;

import android.app.Activity;

import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.manager.AntiAddictionModel;

/**
 * 注销时的应用状态
 */
public class AppStateUtils {

    private static AppStateUtils instance;

    public static AppStateUtils getInstance() {
        if (instance == null) {
            instance = new AppStateUtils();
        }
        return instance;
    }

    /** 用户下线，停止防沉迷计时 */
    public void onLogout(Activity activity, boolean stopAntiAddiction) {
        // Cleared in every case, so the user counts as offline even when stopAntiAddiction is
        // false.
        Constant.userIsOnLine = false;
        if (stopAntiAddiction) {
            AntiAddictionModel.getInstance().cancelCountDown();
            AntiAddictionModel.getInstance().dismissDialogs(true);
        }
    }
}
