// Stand-in for the Facebook SDK's AppEventsConstants (sign-in and analytics service): the event names this project uses.
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
    public static final String EVENT_NAME_UNLOCKED_ACHIEVEMENT = "fb_mobile_achievement_unlocked";

    private AppEventsConstants() {
    }
}
