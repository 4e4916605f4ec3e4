/*
 * Applies a login result to SDK state and notifies the game. In order, loginSuccess copies the
 * UserLogin into the shared session, sets the global login flag, optionally saves the account,
 * calls the login callback, starts the floating view, restores purchases and requests
 * anti-addiction info. loginFailed only reports -1 to the callback and leaves the flag and the
 * session unchanged. isLoggedIn and reset read and clear that same flag.
 */
package com.weldatra.paysdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.weldatra.open.FlagControl;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApi;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.googlepay.GooglePayManager;
import com.weldatra.paysdk.info.ChannelAndGameInfo;
import com.weldatra.paysdk.info.UserLogin;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.UserInfoStore;

/**
 * 登录结果处理
 */
public class LoginManager {

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return FlagControl.isLogin;
    }

    public void reset() {
        FlagControl.isLogin = false;
    }

    /** 用服务端返回的用户信息填充会话，字段按UserSession的读取名对应 */
    public void updateSession(UserLogin userLogin) {
        ChannelAndGameInfo session = UserSession.getInstance().session;
        session.setAccount(userLogin.getAccount());
        session.setUserId(userLogin.getUserId());
        session.setAccessToken(userLogin.getAccessToken());
        session.setEmail(userLogin.getEmail());
        // Several values go into session fields with different names: nickname goes to gameName,
        // certType to extraData and extraParam to extra. The int certified becomes text, so 1 is
        // stored as "1" in sign.
        session.setGameName(userLogin.getNickname());
        session.setRealName(userLogin.getRealName());
        session.setIdCard(userLogin.getIdCard());
        session.setSign(String.valueOf(userLogin.getCertified()));
        session.setExtraData(userLogin.getCertType());
        session.setExtra(userLogin.getExtraParam());
        session.setAgeStatus(userLogin.getAgeStatus());
        session.setBirthday(userLogin.getBirthday());
    }

    /**
     * @param isRegister  新注册的帐号
     * @param saveAccount 帐号密码登录，记入本地帐号列表
     */
    public void loginSuccess(boolean isRegister, boolean saveAccount, UserLogin userLogin) {
        Logger.info("LoginManager", (isRegister ? "注册并登录成功：" : "登录成功：") + userLogin.getAccount());
        updateSession(userLogin);
        // The session is filled and the flag is set before the callback runs, so game code
        // reacting to onFinish already sees a logged-in state.
        FlagControl.isLogin = true;
        MCApi api = MCApiFactory.getMCApi();
        Activity activity = api.getContext();
        if (saveAccount) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setAccount(userLogin.getAccount());
            // The password is not part of UserLogin. It is read from the value stored earlier
            // under the key password, which SessionCleaner can overwrite with an empty string.
            loginInfo.setPassword(UserInfoStore.getUserInfo("password", activity));
            UserInfoStore.addUser(activity, loginInfo);
        }
        IGPUserObsv callback = api.getLoginCallback();
        if (callback != null) {
            String ageStatus = userLogin.getAgeStatus();
            callback.onFinish(new GPUserResult(1, userLogin.getUserId(),
                    TextUtils.isEmpty(ageStatus) ? 0 : Integer.parseInt(ageStatus),
                    userLogin.getBirthday(), userLogin.getExtraParam()));
        }
        api.startFloating(activity);
        GooglePayManager.INSTANCE.restorePurchases();
        AntiAddictionModel.getInstance().requestAntiAddictionInfo(activity);
    }

    public void loginFailed() {
        IGPUserObsv callback = MCApiFactory.getMCApi().getLoginCallback();
        if (callback != null) {
            callback.onFinish(new GPUserResult(-1, "", 0, "", ""));
        }
    }
}
