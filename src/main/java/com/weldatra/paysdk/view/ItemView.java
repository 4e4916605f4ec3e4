/*
 * Contract for a list row: bind fills it, getRootView gives the view to display.
 */
package com.weldatra.paysdk.view;

import android.view.View;

/**
 * 列表条目视图
 */
public interface ItemView {
    void bind(String value, int position, Object extra);

    View getRootView();
}
