package com.weldatra.paysdk.manager;

public class AccountInfo2 {
    public  void setReserved(String reserved) {

    }
    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
