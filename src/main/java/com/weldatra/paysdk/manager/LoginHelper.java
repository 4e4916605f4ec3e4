/*
 * Re-runs a login with the account and password saved in UserInfoStore, then, when the reply
 * arrives, passes the UserLogin to LoginManager and tells the caller whether it worked.
 */
package com.weldatra.paysdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.info.UserLogin;
import com.weldatra.paysdk.net.process.LoginProcess;
import com.weldatra.paysdk.utils.UserInfoStore;

public class LoginHelper {
    public interface LoginCallback{
        void onLoginResult(boolean result);
    }

    private Context context;
    private LoginCallback callback;

    public LoginHelper(Context context){
        this.context = context;
    }
    /**
     * The callback is kept in a field because the result comes back later through loginHandler;
     * calling again before then replaces it, so only the latest caller is told.
     */
    public void login(LoginCallback callback){
        this.callback = callback;
        LoginProcess login = new LoginProcess(context);
        login.setAccount(UserInfoStore.getUserInfo("account",context));
        login.setPassword(UserInfoStore.getUserInfo("password",context));
        login.execute(loginHandler);
    }

    /**
     * Created without a Looper, so it handles messages on the thread that constructed this helper.
     */
    Handler loginHandler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Code 1 carries a UserLogin in obj and counts as success; code 2 is failure; any
            // other code is ignored and no callback is made.
            switch(msg.what){
                case 1:
                    UserLogin userLogin = (UserLogin) msg.obj;
                    LoginManager.getInstance().loginSuccess(false, true, userLogin);
                    if(callback!=null){
                        callback.onLoginResult(true);
                    }
                    break;
                case 2:
                    if(callback!=null){
                        callback.onLoginResult(false);
                    }
                    break;
            }
        }
    };
}
