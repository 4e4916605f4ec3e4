/*
 * Carries the exit dialog's outcome, which MCApi.exitDialog builds with 1 or 0.
 */
package com.weldatra.open;

/**
 * 退出弹窗结果：1确定，0取消
 */
public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int resultCode) {
        this.mResultCode = resultCode;
    }
}
