/*
 * Listener that the game registers through MCApi to receive each play-time reminder as a string
 * code.
 */
package com.weldatra.open;

/**
 * 防沉迷时间提醒回调："1"第一次提醒，"2"第二次提醒，"3"强制下线
 */
public interface AnnounceTimeCallBack {
    void callback(String type);
}
