/*
 * Mutable static state shared across the SDK; MCApi.allowPrivacy is what sets showedNoteDialog.
 */
package com.weldatra.paysdk.common;

/**
 * SDK全局常量与状态
 */
public class Constant {
    /** 防沉迷：用户已上线 */
    public static boolean userIsOnLine = false;
    /** 隐私协议弹窗已显示 */
    public static boolean showedNoteDialog = false;
    /** 国家认证开关：0未开启，1开启 */
    public static int CountryAge = 0;
    public static String Talking_Code = "";
}
