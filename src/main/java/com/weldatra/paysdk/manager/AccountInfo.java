/*
 * Holds one account's token, contact, identity, auth status and play time as a Serializable bean
 * with plain getters and setters, so Java serialization can carry it whole.
 */
package com.weldatra.paysdk.manager;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private String token;
    private String phone;
    private String name;
    private int age;
    private String idCard;
    private String birthday;
    /**
     * The auth status and play time are stored as plain ints with no range checks, so the setters
     * keep any value they are given, negative ones included.
     */
    private int authStatus;
    private int playTime;
    private String account;

    public String getPhone() {
        return phone;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Accepts a value and discards it, because no field stores it, so nothing read back from this
     * object reflects the call.
     */
    public void setReserved(String reserved) {
    }

    public String getToken() {
        return token;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAge() {
        return age;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


}
