// Stand-in for the Facebook SDK's AppEventsLogger (sign-in and analytics service): keeps the name of every event it
// is given in a process-wide list (readable through getLoggedEvents()); nothing is sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    private static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    private static final List<String> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        record(EVENT_NAME_PURCHASED);
    }

    // 本地替身无需上报
    public void flush() {
    }

    // 已记录事件的名称，按记录顺序
    public static List<String> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String name) {
        synchronized (EVENTS) {
            EVENTS.add(name);
        }
    }
}
