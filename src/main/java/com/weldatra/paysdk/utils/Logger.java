/*
 * Every public method here ends in print, which writes through Log.println at DEBUG, INFO, WARN or
 * ERROR priority. Most methods are aliases: debug, logDebug and log forward to d, logInfo forwards
 * to info, and error and logError forward to e.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private static void print(int priority, String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.println.
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}
