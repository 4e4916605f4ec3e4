/*
 * Ignores any click that comes less than 500 ms after the last accepted click.
 */
package com.weldatra.paysdk.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击的点击监听，两次有效点击至少间隔500毫秒
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starting at -500 lets the first click through. With clicks at 1000, 1300 and 1600 ms, the
     * 1300 click is dropped, and 1600 passes because dropped clicks do not update the time.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onMultiClick(v);
    }
}
