/*
 * Opens a URL either inside the SDK's web view activity or in whichever external app handles a
 * view intent for it.
 */
package com.weldatra.paysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldatra.paysdk.activity.MCHWebviewActivity;

/**
 * 跳转到h5页面
 */
public class UrlLauncher {
    public static void openWebView(Activity activity, String url) {
        // Uses false as the close flag.
        openWebView(activity,url,false);
    }

    /**
     * 打开内置webViewActivity显示url所指地址页面
     * @param activity 当前activity
     * @param url url地址
     * @param closeMCHActivity 传给页面的close标志
     */
    public static void openWebView(Activity activity, String url, boolean closeMCHActivity) {
        Intent intent=new Intent(activity,MCHWebviewActivity.class);
        // The extras are keyed "url" and "close", so the receiving activity must read these exact
        // keys.
        intent.putExtra("url",url);
        intent.putExtra("close",closeMCHActivity);
        activity.startActivity(intent);
    }

    /**
     * 跳转到相应app打开url所指向地址
     */
    public static  void openUrl(Context context, String url) {
        // Uri.parse does no validation, and if no installed app can handle the intent,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
