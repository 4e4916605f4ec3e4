/*
 * Parses the server's user JSON object into fields that only getters expose; parse is the only
 * code that sets them. Missing string keys become empty strings and a missing certified becomes 0,
 * so a partial reply still parses. LoginManager copies these values into the shared session and
 * reads several of them for the login callback.
 */
package com.weldatra.paysdk.info;

import org.json.JSONObject;

/**
 * 登录结果（服务端USER数据）
 */
public class UserLogin {

    private String userId;
    private String account;
    private String accessToken;
    private String email;
    private String nickname;
    private String ageStatus;
    private String birthday;
    private int certified;
    private String realName;
    private String idCard;
    private String certType;
    private String extraParam;

    public static UserLogin parse(JSONObject data) {
        UserLogin user = new UserLogin();
        user.userId = data.optString("user_id");
        user.account = data.optString("account");
        // Key names differ from field names in two places: token fills accessToken and idcard
        // fills idCard.
        user.accessToken = data.optString("token");
        user.email = data.optString("email");
        user.nickname = data.optString("nickname");
        // This stays as text. LoginManager turns an empty value into 0 and passes any other value
        // to Integer.parseInt, so "3" becomes 3.
        user.ageStatus = data.optString("age_status");
        user.birthday = data.optString("birthday");
        user.certified = data.optInt("certified");
        user.realName = data.optString("real_name");
        user.idCard = data.optString("idcard");
        user.certType = data.optString("cert_type");
        user.extraParam = data.optString("extra_param");
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    /** "0" 未认证，"2" 已认证成年，"3" 已认证未成年 */
    public String getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCertified() {
        return certified;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCertType() {
        return certType;
    }

    public String getExtraParam() {
        return extraParam;
    }
}
