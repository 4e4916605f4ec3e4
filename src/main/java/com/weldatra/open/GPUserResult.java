/*
 * Immutable login result handed to IGPUserObsv.onFinish; all five values are fixed in the
 * constructor and can only be read through getters.
 */
package com.weldatra.open;

/**
 * 登录结果：1成功，-1失败
 */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo;
    private final int ageStatus;
    private final String birthday;
    private final String extra_param;

    /**
     * Arguments are stored as given, with no null or range checks, so a null account or birthday
     * reaches the game unchanged.
     */
    public GPUserResult(int errCode, String accountNo, int ageStatus, String birthday, String extra_param) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.ageStatus = ageStatus;
        this.birthday = birthday;
        this.extra_param = extra_param;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
