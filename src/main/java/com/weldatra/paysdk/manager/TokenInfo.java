/*
 * Plain bean holding a phone number and a code string through getter and setter pairs. Both start
 * null until set.
 */
package com.weldatra.paysdk.manager;

public class TokenInfo {
    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setReserved(String reserved) {

    }

    public void setCode(String code) {
        this.code = code;
    }
}
