/*
 * Remembers in the private SharedPreferences file mch_sdk_state whether the achievement event has
 * been logged. The event counts as pending until setAchievementLogged stores true, through one
 * lazily created instance.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK本地状态：成就事件只上报一次
 */
public class SdkStateUtil {

    private static SdkStateUtil instance;

    public static SdkStateUtil getInstance() {
        if (instance == null) {
            instance = new SdkStateUtil();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mch_sdk_state", Context.MODE_PRIVATE);
    }

    public boolean isAchievementPending(Context context) {
        // A fresh install has no key, so the default false makes this return true.
        return !prefs(context).getBoolean("achievement_logged", false);
    }

    public void setAchievementLogged(Context context) {
        // commit writes synchronously, so a later isAchievementPending call returns false.
        prefs(context).edit().putBoolean("achievement_logged", true).commit();
    }
}
