/*
 * Result carrier with an integer code and a text message, reachable both as public fields and
 * through accessors. PayManager treats code 1 as a possible trigger for real-name certification
 * and shows the message in that dialog.
 */
package com.weldatra.paysdk.manager;

public class PayResult {
    public int code;

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String message;

}
