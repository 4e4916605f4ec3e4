/*
 * Logout listener that MCApi keeps and that the user center passes to UserSession.
 */
package com.weldatra.open;

/**
 * 注销回调，"1"为注销成功
 */
public interface LogoutCallback {
    void logoutResult(String status);
}
