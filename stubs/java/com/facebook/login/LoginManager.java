// Stand-in for the Facebook SDK's LoginManager (sign-in and analytics service): no sign-in service; signing in
// gives the token of this device's local user (created once, kept in SharedPreferences "fb_standin").
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.security.SecureRandom;
import java.util.Collection;

public class LoginManager {
    private static final String PREFS_NAME = "fb_standin";
    private static final String KEY_TOKEN = "token";
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback manager is ignored. The callback is called directly, and not through
     * onActivityResult as in the SDK.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Opens no login screen and ignores the permissions. Success is posted with this device's
     * stored local token.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> cb = callback;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!FacebookSdk.isInitialized()) {
            mainHandler.post(() -> cb.onError(new FacebookException("FacebookSdk not initialized")));
            return;
        }
        final String token = localUserToken(activity.getApplicationContext());
        mainHandler.post(() -> cb.onSuccess(new LoginResult(new AccessToken(token))));
    }

    // 本机用户的 token：首次生成 32 位十六进制随机串，之后一直沿用
    private static String localUserToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
