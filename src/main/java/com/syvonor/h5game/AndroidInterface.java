/*
 * Bridges the game page's JavaScript to FullscreenActivity, which owns the web view and the SDK:
 * opening links, logging in, reporting role data and paying.
 */
package com.syvonor.h5game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.weldatra.open.MCApiFactory;

public class AndroidInterface {
    private FullscreenActivity context;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread rather than on the
     * thread that delivers JavaScript calls.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());
    private AgentWeb agent;
    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        // The cast means only a FullscreenActivity can host this bridge; any other Context throws
        // ClassCastException here.
        this.context = (FullscreenActivity) context;
    }

    @JavascriptInterface
    public void gotoWeb(String url){
        context.CallWeb(url);
    }

    @JavascriptInterface
    public void login() {
        // Only login is moved to the main thread; the other bridge methods call the activity
        // directly on the JavaScript calling thread.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                MCApiFactory.getMCApi().startlogin(context);
            }
        });
    }
    @JavascriptInterface
    public void updateRole(int serverId, String serverName, String roleId, String roleName, String roleLevel, String roleCombat) {
        context.CallSdkSendData(serverId,serverName,roleId,roleName,roleLevel,roleCombat);
    }

    @JavascriptInterface
    public void pay(String gid, String itemname, int price, String serverid, String roleid, String orderId) {
        context.CallSdkPay(gid,itemname,price,serverid,roleid,orderId);
    }
}
