/*
 * User center screen that shows the session's account and nickname, with buttons for real-name
 * verification, logout and close. The verification button opens the certificate page with
 * fromUserCenter set to "1" and finishes this page. Logout goes through
 * UserSession.logoutWithConfirm with the logout callback that the game registered on MCApi. After
 * wiring the buttons, onCreate fills the labels and asks UserCenterHandler for more data, passing
 * this activity's fragment manager.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.manager.UserSession;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.UserCenterHandler;

/**
 * 用户中心：帐号信息、签到、实名认证、退出登录
 */
public class MCHUserCenterActivity extends Activity {

    private TextView accountText;
    private TextView nicknameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(this, "layout", "mch_activity_user_center"));
        accountText = findViewById(ResourceUtils.getIdByName(this, "id", "mch_tv_account"));
        nicknameText = findViewById(ResourceUtils.getIdByName(this, "id", "mch_tv_nickname"));
        Button realNameButton = findViewById(ResourceUtils.getIdByName(this, "id", "mch_btn_realname"));
        Button logoutButton = findViewById(ResourceUtils.getIdByName(this, "id", "mch_btn_logout"));
        Button closeButton = findViewById(ResourceUtils.getIdByName(this, "id", "mch_btn_uc_close"));

        // 实名认证页面返回时会重新打开用户中心
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MCHUserCenterActivity.this, MCHToCertificateActivity.class);
                intent.putExtra("fromUserCenter", "1");
                startActivity(intent);
                finish();
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is null if the game never called initLogoutCallback.
                UserSession.getInstance().logoutWithConfirm(MCHUserCenterActivity.this,
                        MCApiFactory.getMCApi().getLogoutCallback());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshUserInfo();
        // getFragmentManager returns the framework fragment manager, since this is a plain
        // Activity rather than a FragmentActivity.
        new UserCenterHandler().requestData(this, getFragmentManager(), 0);
    }

    /**
     * The session is read on each call, so calling this again shows the current account and
     * nickname.
     */
    public void refreshUserInfo() {
        accountText.setText(UserSession.getInstance().getAccount());
        nicknameText.setText(UserSession.getInstance().getNickname());
    }
}
