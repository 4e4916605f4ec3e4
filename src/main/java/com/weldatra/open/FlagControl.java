/*
 * Process-wide mutable flags; MCApi's floating-button methods set and clear isFloatingOpen.
 */
package com.weldatra.open;

/**
 * SDK全局状态标志
 */
public class FlagControl {
    public static boolean isLogin = false;
    public static boolean flag = false;
    public static boolean isFloatingOpen = false;
}
