/*
 * Holds anti-addiction settings parsed from a server JSON object and exposes them through
 * read-only getters. parse is the only code that fills the fields. It does not fail on missing
 * keys: each absent number becomes 0 and each absent string becomes an empty string.
 */
package com.weldatra.paysdk.info;

import org.json.JSONObject;

/**
 * 防沉迷信息（服务端ANTI数据）
 */
public class AntiAddictionConfig {

    private int authStatus;
    private String authType;
    private int realNameFlag;
    private String talkingCode;
    private String antiAddictionSwitch;
    private String antiAddictionMode;
    private long remindTime;
    private String playTimeLimit;
    private long playTime;
    private String firstReminderTime;
    private String secondReminderTime;
    private String forceLogoutTime;
    private long onlineTime;
    private String firstReminderText;
    private String secondReminderText;

    public static AntiAddictionConfig parse(JSONObject data) {
        AntiAddictionConfig config = new AntiAddictionConfig();
        // Because a missing auth_status reads as 0, a reply without it looks the same as the
        // documented unverified state 0.
        config.authStatus = data.optInt("auth_status");
        config.authType = data.optString("auth_type");
        config.realNameFlag = data.optInt("real_name_flag");
        config.talkingCode = data.optString("talking_code");
        config.antiAddictionSwitch = data.optString("anti_addiction_switch");
        config.antiAddictionMode = data.optString("anti_addiction_mode");
        config.remindTime = data.optLong("remind_time");
        // The minute limits and reminder points are kept as strings, while play_time is a long, so
        // callers have to parse before comparing. For example, play_time_limit "90" against
        // play_time 45 leaves 45 minutes.
        config.playTimeLimit = data.optString("play_time_limit");
        config.playTime = data.optLong("play_time");
        config.firstReminderTime = data.optString("first_reminder_time");
        config.secondReminderTime = data.optString("second_reminder_time");
        config.forceLogoutTime = data.optString("force_logout_time");
        // remind_time and online_time count seconds, while the other durations count minutes.
        // Converting, a force_logout_time of "60" minutes equals 3600 seconds.
        config.onlineTime = data.optLong("online_time");
        config.firstReminderText = data.optString("first_reminder_text");
        config.secondReminderText = data.optString("second_reminder_text");
        return config;
    }

    /** 0 未认证，2 已认证成年，3 已认证未成年，4 认证中 */
    public int getAuthStatus() {
        return authStatus;
    }

    public String getAuthType() {
        return authType;
    }

    public int getRealNameFlag() {
        return realNameFlag;
    }

    public String getTalkingCode() {
        return talkingCode;
    }

    /** "1" 开启 */
    public String getAntiAddictionSwitch() {
        return antiAddictionSwitch;
    }

    /** "1" 限制时间，"2" 实时统计 */
    public String getAntiAddictionMode() {
        return antiAddictionMode;
    }

    /** 秒 */
    public long getRemindTime() {
        return remindTime;
    }

    /** 分钟 */
    public String getPlayTimeLimit() {
        return playTimeLimit;
    }

    /** 分钟 */
    public long getPlayTime() {
        return playTime;
    }

    /** 分钟 */
    public String getFirstReminderTime() {
        return firstReminderTime;
    }

    /** 分钟 */
    public String getSecondReminderTime() {
        return secondReminderTime;
    }

    /** 分钟 */
    public String getForceLogoutTime() {
        return forceLogoutTime;
    }

    /** 秒 */
    public long getOnlineTime() {
        return onlineTime;
    }

    public String getFirstReminderText() {
        return firstReminderText;
    }

    public String getSecondReminderText() {
        return secondReminderText;
    }
}
