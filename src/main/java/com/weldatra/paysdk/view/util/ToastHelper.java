/*
 * Wraps a single Toast made by makeText; setText changes that same toast and show displays it, so
 * one helper can be reused for successive messages.
 */
package com.weldatra.paysdk.view.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统Toast的简单包装
 */
public class ToastHelper {
    private final Toast toast;

    private ToastHelper(Toast toast) {
        this.toast = toast;
    }

    public static ToastHelper makeText(Context context, String text, int duration) {
        return new ToastHelper(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }

    public void setText(String text) {
        toast.setText(text);
    }
}
