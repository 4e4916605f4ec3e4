/*
 * Holds real-name results in static fields, so all instances share one age status and one
 * birthday.
 */
package com.weldatra.open;

/**
 * 实名认证结果
 */
public class AuthenticationResult {
    public static int AgeStatus;
    public static String UserBirthday;
}
