/*
 * Keeps the current user's session data in a singleton ChannelAndGameInfo and handles logout. The
 * getters read through to that object and return an empty string when it is null. logout clears
 * state immediately. logoutWithConfirm either shows SdkLogoutDialog or a confirm dialog whose
 * confirm button runs the same clearing sequence, then also finishes the caller's activity and
 * resets LoginManager. Both logout paths require LoginManager to report a logged-in user;
 * otherwise they only show a toast.
 */
package com.weldatra.paysdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.weldatra.open.FlagControl;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.dialog.ConfirmDialog;
import com.weldatra.paysdk.dialog.SdkLogoutDialog;
import com.weldatra.paysdk.info.ChannelAndGameInfo;
import com.weldatra.paysdk.utils.AppStateUtils;
import com.weldatra.paysdk.utils.ToastUtils;

public class UserSession {

    private static UserSession instance;
    public ChannelAndGameInfo session = null;

    /**
     * The constructor is public, so instances besides the singleton can exist. Each starts with
     * its own fresh ChannelAndGameInfo.
     */
    public UserSession() {
        session = new ChannelAndGameInfo();
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void resetSession() {
        session.reset();
    }

    public void logout(final Activity context, final LogoutCallback callback) {

        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtils.show(context, "用户未登录");
            return;
        }

        // Cleaning runs before session is replaced and happens even when callback is null. Only
        // the state updates and the callback below depend on a non-null callback.
        SessionCleaner.getInstance().clean(context, true);

        // Replacing session drops the old data. resetSession is then called on the singleton,
        // which resets its current session object.
        session = new ChannelAndGameInfo();
        if (callback != null) {
            try {
                AppStateUtils.getInstance().onLogout(context, true);
                UserSession.getInstance().resetSession();
                // Sleeps 100 ms on the calling thread before reporting "1". If interrupted, the
                // callback and FlagControl updates after the sleep are skipped and only the stack
                // trace is printed.
                Thread.sleep(100);
                callback.logoutResult("1");
                FlagControl.flag = true;
                FlagControl.isLogin = false;
                FlagControl.isFloatingOpen =false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新token
     */
    public void updateToken(String newToken) {
        // Ignores null or empty tokens, so this method can never clear the stored token.
        if (session == null || TextUtils.isEmpty(newToken)) {
            return;
        }
        session.setAccessToken(newToken);
    }

    public String getAccount() {
        // This and each getter below return "" when session is null and otherwise pass through
        // whatever the session object returns.
        if (session == null) {
            return "";
        }
        return session.getAccount();
    }

    public String getAccessToken() {
        if (session == null) {
            return "";
        }
        return session.getAccessToken();
    }

    public String getNickname() {
        if (session == null) {
            return "";
        }
        return session.getGameName();
    }

    public String getAvatarUrl() {
        if (session == null) {
            return "";
        }
        return session.getPtbMoney();
    }

    public String getEmail() {
        if (session == null) {
            return "";
        }
        return session.getEmail();
    }

    public String getPhoneNumber() {
        if (session == null) {
            return "";
        }
        return session.getPhoneNumber();
    }

    public String getRealName() {
        if (session == null) {
            return "";
        }
        return session.getRealName();
    }

    public String getIdCard() {
        if (session == null) {
            return "";
        }
        return session.getIdCard();
    }

    public String getLoginTime() {
        if (session == null) {
            return "";
        }
        return session.getToken();
    }

    public String getUserId() {
        if (session == null) {
            return "";
        }
        return session.getUserId();
    }


    /**
     * A null activity falls back to the API's stored context. setHasActivity then records whether
     * the caller supplied its own activity.
     */
    public void logoutWithConfirm(Activity activity, final LogoutCallback callback) {
        Activity context = activity;
		if (activity == null ){
            context = MCApiFactory.getMCApi().getContext();
        }

        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtils.show(context, "用户未登录");
            return;
        }

        // isLogoutDialog is true when the logoutDialog switch is "1", which is its default.
        if (Switches.getInstance().isLogoutDialog()){//走登出确认弹窗
            new SdkLogoutDialog.Builder().setCallback(callback).setHasActivity(activity!=null).show(context,context.getFragmentManager());
        }else {
            // A final copy of the resolved context, so the click listener can capture it.
            final Activity logoutContext = context;
            ConfirmDialog.create(context, "提示", "您確地要退出當前帳號嗎？", context, "確認", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs only when the user confirms. It follows the same order as logout,
                    // adding activity finishing before the callback and a LoginManager reset at
                    // the end.
                    SessionCleaner.getInstance().clean(logoutContext, true);

                    session = new ChannelAndGameInfo();
                    if (callback != null) {
                        try {
                            AppStateUtils.getInstance().onLogout(logoutContext, true);
                            UserSession.getInstance().resetSession();
                            Thread.sleep(100);
							// Only the activity passed in by the caller is finished, never the
							// fallback context.
							if (activity !=null){
                                activity.finish();
                            }
                            callback.logoutResult("1");
                            FlagControl.flag = true;
                            FlagControl.isLogin = false;
                            FlagControl.isFloatingOpen = false;
                            LoginManager.getInstance().reset();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).show();
        }
    }
}
