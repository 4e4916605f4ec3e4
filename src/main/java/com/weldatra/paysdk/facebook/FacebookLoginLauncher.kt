/*
 * Starts Facebook login and turns a token into a user login, reporting the outcome to
 * LoginManager. loginFacebook opens MCHThirdLoginActivity only when the Facebook SDK is
 * initialized and otherwise fails at once. loginWithToken runs a TokenLoginTask whose replies
 * reach one shared handler.
 */
package com.weldatra.paysdk.facebook

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.facebook.FacebookSdk
import com.weldatra.open.MCApiFactory
import com.weldatra.paysdk.activity.MCHThirdLoginActivity
import com.weldatra.paysdk.info.UserLogin
import com.weldatra.paysdk.request.login.TokenLoginTask
import com.weldatra.paysdk.manager.LoginManager

object FacebookLoginLauncher {
    /**
     * Created on first use. The no-argument Handler constructor binds it to the calling thread's
     * Looper, so first use needs a thread that has one.
     */
    private val handler by lazy {
        LoginMessageHandler()
    }

    fun loginFacebook(apptype: Int) {
        if (FacebookSdk.isInitialized()) {
            val appContext = MCApiFactory.getMCApi().context
            val intent = Intent(appContext, MCHThirdLoginActivity::class.java)
            val bundle = Bundle()
            bundle.putString("logintype", "fblogin")
            bundle.putInt("apptype", apptype)
            intent.putExtras(bundle)
            appContext.startActivity(intent)
        } else {
            LoginManager.getInstance().loginFailed()
        }
    }

    fun loginWithToken(token: String) {
        val loginTask = TokenLoginTask()
        loginTask.loginType = 6
        loginTask.token = token
        loginTask.setContext(MCApiFactory.getMCApi().context)
        loginTask.request(handler)
    }

    private class LoginMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 258: token login succeeded, 259: token login failed
            when (msg.what) {
                258 -> {
                    // The cast requires msg.obj to be a UserLogin whenever what is 258.
                    LoginManager.getInstance().loginSuccess(false, false, msg.obj as UserLogin)//facebook login
                }
                // Any what other than 258 or 259 is ignored.
                259 -> {
                    LoginManager.getInstance().loginFailed()
                }
            }

        }
    }
}
