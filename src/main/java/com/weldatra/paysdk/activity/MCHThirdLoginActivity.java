/*
 * Invisible activity that runs the Facebook login flow when started with logintype "fblogin" and
 * closes at once for any other value. It registers a callback on Facebook's LoginManager, asks for
 * the public_profile permission, and passes the returned access token to FacebookLoginLauncher.
 * Cancel and error both go to the SDK's own LoginManager.loginFailed. Facebook delivers its result
 * through onActivityResult, which must forward to callbackManager for the callback to run.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.weldatra.paysdk.facebook.FacebookLoginLauncher;

import java.util.Arrays;

/**
 * 第三方登录页面（无界面）：取得Facebook的token后交给SDK登录
 */
public class MCHThirdLoginActivity extends Activity {

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loginType = getIntent().getStringExtra("logintype");
        // A missing extra reads as null, which also takes the finish branch.
        if ("fblogin".equals(loginType)) {
            facebookLogin();
        } else {
            finish();
        }
    }

    private void facebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        // Two different classes named LoginManager are used here, so both are written out fully
        // qualified.
        com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                FacebookLoginLauncher.INSTANCE.loginWithToken(result.getAccessToken().getToken());
                finish();
            }

            @Override
            public void onCancel() {
                com.weldatra.paysdk.manager.LoginManager.getInstance().loginFailed();
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                com.weldatra.paysdk.manager.LoginManager.getInstance().loginFailed();
                finish();
            }
        });
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is null when the activity closed without starting the Facebook login.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
