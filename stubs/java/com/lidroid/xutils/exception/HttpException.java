// Stand-in for xUtils 2 HttpException (not served by Maven Central): only the members this project calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    // HTTP 状态码；网络异常时为 0
    public int getExceptionCode() {
        return exceptionCode;
    }
}
