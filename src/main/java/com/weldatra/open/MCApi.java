/*
 * Game-facing SDK entry point, normally reached through MCApiFactory's one shared instance. init
 * keeps the host activity, which ApiUrls reads back through getContext whenever it builds a URL,
 * and starts the Facebook SDK. The callback setters only store listeners, and other SDK classes
 * fetch them back through the matching getters. Login, payment, role upload and privacy calls hand
 * off straight to dialogs and managers. The floating button is a single shared view: startFloating
 * attaches it to the decor view, onResume and onStop toggle its visibility, and stopFloating or
 * onDestroy drop the reference.
 */
package com.weldatra.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.FacebookSdk;
import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.analytics.AnalyticsDispatcher;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.dialog.ConfirmDialog;
import com.weldatra.paysdk.dialog.LoginDialog;
import com.weldatra.paysdk.dialog.PrivacyDialog;
import com.weldatra.paysdk.manager.AntiAddictionModel;
import com.weldatra.paysdk.manager.PayManager;
import com.weldatra.paysdk.manager.UploadRole;

/**
 * SDK对游戏开放的接口
 */
public class MCApi {
    /**
     * Set only by init and null until then, so URL building through ApiUrls depends on init having
     * run.
     */
    private Activity context;
    private IGPUserObsv loginCallback;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback realNameAuthenticationCallback;
    private AnnounceTimeCallBack announceTimeCallBack;
    /**
     * A non-null value means startFloating already built a button, which turns later startFloating
     * calls into no-ops.
     */
    private Button floatingButton;

    public void init(Activity activity) {
        context = activity;
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
    }

    public Activity getContext() {
        return context;
    }

    public void setLoginCallback(IGPUserObsv callback) {
        loginCallback = callback;
    }

    public IGPUserObsv getLoginCallback() {
        return loginCallback;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        realNameAuthenticationCallback = callback;
    }

    public RealNameAuthenticationCallback getRealNameAuthenticationCallback() {
        return realNameAuthenticationCallback;
    }

    public void setAnnounceTimeCallBack(AnnounceTimeCallBack callback) {
        announceTimeCallBack = callback;
    }

    public AnnounceTimeCallBack getAnnounceTimeCallBack() {
        return announceTimeCallBack;
    }

    /** 隐私协议弹窗，同意后记住 */
    public void allowPrivacy(Activity activity, PrivacyCallback callback) {
        // The flag is set before the dialog appears, whatever the user later chooses.
        Constant.showedNoteDialog = true;
        PrivacyDialog.show(activity, callback);
    }

    public void startlogin(Activity activity) {
        // Each call creates and shows a new LoginDialog.
        new LoginDialog(activity).show();
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        // The PayManager singleton does the work; MCHPayActivity later reports "0" or "-1" through
        // a callback that PayManager returns.
        PayManager.getInstance().startPay(activity, orderInfo, callback);
    }

    public void uploadRole(RoleInfo roleInfo, UploadRoleCallBack callback) {
        new UploadRole(roleInfo, callback).startUpload();
    }

    /** 登录后显示悬浮按钮，点击打开用户中心 */
    public void startFloating(final Activity activity) {
        // The flag is set even when a button already exists, so repeated calls only refresh the
        // flag.
        FlagControl.isFloatingOpen = true;
        if (floatingButton != null) {
            return;
        }
        floatingButton = new Button(activity);
        floatingButton.setText("我的");
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the user center on top of the activity that was passed in.
                activity.startActivity(new Intent(activity, MCHUserCenterActivity.class));
            }
        });
        // WRAP_CONTENT sizes the button to its text, and the gravity pins it to the start edge,
        // vertically centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatingButton, params);
    }

    public void stopFloating(Activity activity) {
        FlagControl.isFloatingOpen = false;
        if (floatingButton != null) {
            ((ViewGroup) floatingButton.getParent()).removeView(floatingButton);
            floatingButton = null;
        }
    }

    public void exitDialog(Activity activity, final IGPExitObsv exitObsv) {
        // Confirm reports 1; ConfirmDialog runs this listener first and then dismisses the dialog.
        Dialog dialog = ConfirmDialog.create(activity, "提示", "确定要退出游戏吗？", activity, "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitObsv.onExitFinish(new GPExitResult(1));
                    }
                });
        // ConfirmDialog's cancel button calls cancel(), and a back press cancels by default, so
        // both paths report 0 here.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                exitObsv.onExitFinish(new GPExitResult(0));
            }
        });
        dialog.show();
    }

    public void onResume(Activity activity) {
        // The button is shown again when the game returns; onStop is where it is hidden.
        if (floatingButton != null) {
            floatingButton.setVisibility(View.VISIBLE);
        }
    }

    public void onPause(Activity activity) {
        // Only analytics reacts to a pause; the floating button is left visible until onStop.
        AnalyticsDispatcher.Companion.getInstance().onPause();
    }

    public void onStop(Activity activity) {
        if (floatingButton != null) {
            floatingButton.setVisibility(View.GONE);
        }
    }

    /** 释放防沉迷计时 */
    public void onDestroy() {
        // The anti-addiction countdown is stopped before its dialogs are dismissed.
        AntiAddictionModel.getInstance().cancelCountDown();
        AntiAddictionModel.getInstance().dismissDialogs(true);
        // Clearing the reference lets a later startFloating create a new button.
        floatingButton = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 第三方登录的结果由MCHThirdLoginActivity自己接收，SDK在游戏页面无需处理
    }
}
