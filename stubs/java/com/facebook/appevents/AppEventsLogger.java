// Stand-in for the Facebook SDK's AppEventsLogger (sign-in and analytics service): keeps every event it is given
// in a process-wide list (names readable through getLoggedEvents()); nothing is sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    private static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        record(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = parameters != null ? new Bundle(parameters) : new Bundle();
        params.putString("fb_currency", currency.getCurrencyCode());
        record(EVENT_NAME_PURCHASED, purchaseAmount.doubleValue(), params);
    }

    // 本地替身无需上报
    public void flush() {
    }

    // 已记录事件的名称，按记录顺序
    public static List<String> getLoggedEvents() {
        synchronized (EVENTS) {
            List<String> names = new ArrayList<>();
            for (LoggedEvent event : EVENTS) {
                names.add(event.name);
            }
            return names;
        }
    }

    private static void record(String name, Double value, Bundle parameters) {
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(name, value, parameters != null ? new Bundle(parameters) : null));
        }
    }

    private static final class LoggedEvent {
        final String name;
        final Double value;
        final Bundle params;

        LoggedEvent(String name, Double value, Bundle params) {
            this.name = name;
            this.value = value;
            this.params = params;
        }
    }
}
