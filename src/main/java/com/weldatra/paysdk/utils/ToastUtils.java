/*
 * Shows short toasts through ToastHelper, using either a given Context or the context held by the
 * MCApiFactory API. On Android 9 and later, every call builds a fresh toast. On older versions,
 * one toast object is created on the first call and kept. Later calls swap its text when the
 * message changes, or show it again when the message is unchanged.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.view.util.ToastHelper;

/**
 * toast弹框工具类
 */
public class ToastUtils {
	
	protected static ToastHelper toast;
    private static long currentTime;
    private static long lastShowTime;
    private static String lastMessage;
    
    public static void show(Context context, String message) {
    	showToast(context, message);
    }
    
    public static void show(String message) {
    	// The caller must ensure MCApiFactory's API already holds a context before using this
    	// overload.
    	showToast(MCApiFactory.getMCApi().getContext(), message);
    }
    
    /**
     * 显示toast
     */
    private static void showToast(Context context, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ToastHelper.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // The kept toast stays bound to the context passed on this first call.
            if (toast == null) {
                toast = ToastHelper.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                currentTime = System.currentTimeMillis();
                // The first branch never records lastMessage, so the second call always takes this
                // branch even when its text matches.
                if (!message.equals(lastMessage)) {
                    lastMessage = message;
                    toast.setText(message);
                    toast.show();
                } else {
                    // For repeated text, the same toast is shown again only if the clock reading
                    // is later than lastShowTime.
                    if (currentTime - lastShowTime > 0) {
                        toast.show();
                    }
                }
            }
            lastShowTime = currentTime;
        }
    }
    
}
