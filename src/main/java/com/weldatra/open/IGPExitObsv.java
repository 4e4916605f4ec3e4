/*
 * Listener that MCApi.exitDialog notifies when the player confirms or cancels leaving.
 */
package com.weldatra.open;

/**
 * 退出弹窗回调
 */
public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
