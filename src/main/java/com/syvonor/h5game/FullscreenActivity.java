/*
 * Hosts the H5 game full-screen in an AgentWeb view and connects it to the game SDK reached
 * through MCApiFactory. onCreate starts the SDK and registers its callbacks, loads the loading
 * page, exposes AndroidInterface to JavaScript as "android", then asks for privacy consent and
 * starts login once it is given. A successful login stores extra_param and loads the game page
 * keyed by the account number. Later page calls fill the shared static roleInfo and start payments
 * that read it. Lifecycle events, activity results and the back key are passed on to the SDK.
 */
package com.syvonor.h5game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.open.PrivacyCallback;
import com.weldatra.open.RealNameAuthenticationCallback;
import com.weldatra.open.RoleInfo;
import com.weldatra.open.UploadRoleCallBack;

public class FullscreenActivity extends Activity {
    private static final String TAG = "H5Game";
    /**
     * Set in onCreate and used as the Context for SDK calls made from callbacks, the bridge and
     * lifecycle hooks.
     */
    public static FullscreenActivity mythis;
    //登录返回的extra_param，支付时传入订单
    private String extra_param;
    /**
     * Shared state: CallSdkSendData overwrites it, and CallSdkPay reads the role name, id and
     * level from it. A payment made before any role update sends whatever a new RoleInfo holds.
     */
    public static RoleInfo roleInfo = new RoleInfo();
    private AgentWeb mAgentWeb;
    private View mControlsView;

    private final Handler mHideHandler = new Handler();
    /**
     * The account number from login is appended as is, e.g. account 1001 ends the URL with
     * user_id=1001.
     */
    private final String gameurl = "https://h5game.example/game/index_ad.html?user_id=";
    private final String indexurl = "https://h5game.example/game/loading.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        FullscreenActivity.mythis = this;
        mControlsView = findViewById(R.id.fullscreen_content_controls);

        // The SDK is started and its callbacks registered before the privacy prompt can trigger a
        // login, so the login result already has a listener when it arrives.
        sdkInit();

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The web view is sized to the full display in pixels, as the window's default display
        // reports it.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent((LinearLayout) mControlsView, new LinearLayout.LayoutParams(width, height))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()//
                .ready().go(indexurl);

        // Registers the bridge under the JavaScript name "android", so the page calls e.g.
        // android.login().
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));

        MCApiFactory.getMCApi().allowPrivacy(mythis, new PrivacyCallback() {
            @Override
            public void userPrivacy(int i) {
                // Login starts automatically only when the callback reports 1; any other value
                // leaves the loading page showing with no login prompt.
                if(i == 1){
                    MCApiFactory.getMCApi().startlogin(mythis);
                }
            }
        });
    }
    public void CallWeb( String url)
    {
        // Hands the URL to whichever app handles ACTION_VIEW; if no app does, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    /**
     * Combines the page's item values with the stored role data and the extra_param from login.
     * The page's orderId is sent as the extend info, and price goes through unchanged as the
     * amount. The result arrives later in payCallback.
     */
    public void CallSdkPay(String gid, String itemname, int pricenum, String serverid, String roleid, String extendInfo) {
        //发起支付
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductId(gid);//购买道具的id
        orderInfo.setProductName(itemname);//商品名称
        orderInfo.setProductDesc("游戏道具描述");//商品描述
        orderInfo.setAmount(pricenum);//商品价格
        orderInfo.setServerName(serverid);//游戏选区
        orderInfo.setGameServerId(roleid);//选区id
        orderInfo.setRoleName(roleInfo.getRoleName());//角色名称
        orderInfo.setRoleId(roleInfo.getRoleId());//角色id
        orderInfo.setRoleLevel(roleInfo.getRoleLevel());//角色等级
        orderInfo.setGoodsReserve("其它信息");//其它信息
        // Null until a login has succeeded.
        orderInfo.setExtra_param(extra_param);//登录返回的extra_param
        orderInfo.setExtendInfo(extendInfo);//扩展信息
        MCApiFactory.getMCApi().pay(mythis, orderInfo, payCallback);
    }
    /**
     * Overwrites the shared roleInfo, which later payments read, then uploads it. The int server
     * id becomes a string, e.g. 5 becomes "5".
     */
    public void CallSdkSendData(int serverid, String servername, String roleid, String rolename, String rolelev, String rolecom) {
        roleInfo.setServerId(serverid + "");//所选区的id
        roleInfo.setServerName(servername);//所选区名称
        roleInfo.setRoleName(rolename);//角色名称
        roleInfo.setRoleId(roleid);//角色id
        roleInfo.setRoleLevel(rolelev);//角色等级
        roleInfo.setRoleCombat(rolecom + "");//角色战斗力
        roleInfo.setPlayerReserve("其它信息");//其它信息
        MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
    }

    private void sdkInit() {
        // 初始化sdk
        MCApiFactory.getMCApi().init(mythis);
        // 注册登录回调
        MCApiFactory.getMCApi().setLoginCallback(loginCallback);
        // 注册注销回调
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        //注册实名认证相关回调
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);
    }


    private IGPUserObsv loginCallback = new IGPUserObsv() {
        public void onFinish(GPUserResult result) {
            int errCode = result.getmErrCode();
            // Only code 1 (success) and code -1 (failure) are handled; any other code is ignored.
            switch (errCode) {
                case 1:
                    String userid = result.getAccountNo();

                    int ageStatus = result.getAgeStatus();
                    String birthday = result.getBirthday();
                    // Kept for CallSdkPay, which attaches it to each order.
                    extra_param = result.getExtra_param();
                    Log.w(TAG, "sdk登录成功,userid = " + userid + "，ageStatus = " + ageStatus + "， birthday = " + birthday);
                    // Switches the web view from the loading page to the game page for this
                    // account.
                    mAgentWeb.getUrlLoader().loadUrl(gameurl + userid);
                    break;
                case -1:
                    Log.e(TAG, "sdk登录回调：登录失败");
                    break;
            }
        }
    };

    private LogoutCallback logoutCallback = new LogoutCallback() {
        public void logoutResult(String status) {
            // An empty or null status is ignored. "1" stops the SDK's floating view and shows
            // login again; any other status only logs a failure.
            if (TextUtils.isEmpty(status)) {
                return;
            }
            if ("1".equals(status)) {
                Log.i(TAG, "sdk注销回调：注销成功");
                MCApiFactory.getMCApi().stopFloating(mythis);
                MCApiFactory.getMCApi().startlogin(mythis);
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    };

    /**
     * 创建角色回调
     */
    private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
        public void onUploadComplete(String status) {
            if ("1".equals(status)) {
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            } else {
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
            }
        }
    };

    /**
     * 支付回调
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String status) {
            if (TextUtils.isEmpty(status)) {
                return;
            }
            Log.w(TAG, status);
            // Payment treats "0" as success, while logout and role upload use "1".
            if ("0".equals(status)) {
                Log.i(TAG, "sdk支付回调：支付成功");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
            }
        }
    };

    /**
     * 注册实名认证相关回调
     */
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult result) {
            int ageStatus = AuthenticationResult.AgeStatus;
            String birthday = AuthenticationResult.UserBirthday;
            // Only age status 2 lets play continue; any other value finishes the activity and ends
            // the whole process.
            if (ageStatus == 2) {
                Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制," + "该玩家生日为：" + birthday);
            } else {
                //未通过实名认证或未满18周岁，直接退出游戏
                FullscreenActivity.this.finish();
                System.exit(0);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first and then forwards the same event to the SDK.
        MCApiFactory.getMCApi().onResume(mythis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCApiFactory.getMCApi().onPause(mythis);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MCApiFactory.getMCApi().onStop(mythis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MCApiFactory.getMCApi().onActivityResult(requestCode, resultCode, data);
    }

    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult result) {
            int index = result.mResultCode;
            // Code 0 is the dialog's cancel and code 1 its confirm; any other code does nothing.
            switch (index) {
                case 0:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中【取消】按钮");
                    break;
                case 1:
                    Log.i(TAG, "退出回调:点击了退出程序确认弹窗中【确定】按钮，开始执行退出程序操作");
                    MCApiFactory.getMCApi().stopFloating(mythis);
                    FullscreenActivity.this.finish();
                    // Ends the whole process, not just this screen.
                    System.exit(0);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses open the SDK exit dialog instead of moving back in the web view; the
        // player's choice arrives in mExitObsv.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MCApiFactory.getMCApi().exitDialog(mythis, mExitObsv);
            return false;
        }
        // Other keys go to AgentWeb first, and only keys it does not consume reach the default
        // handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
