/*
 * Login dialog that back presses and outside taps cannot close. It closes on a successful password
 * login or when the Facebook button is tapped. Saved accounts from UserInfoStore fill a list, and
 * tapping a row copies that name into the account field. Password login first writes the account
 * and password into UserInfoStore, then LoginHelper logs in. Only a true result closes the dialog;
 * a false one leaves it open with a toast. The Facebook button dismisses at once and hands off to
 * FacebookLoginLauncher.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.paysdk.adapter.StringListAdapter;
import com.weldatra.paysdk.facebook.FacebookLoginLauncher;
import com.weldatra.paysdk.manager.LoginHelper;
import com.weldatra.paysdk.manager.LoginInfo;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.ToastUtils;
import com.weldatra.paysdk.utils.UserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录对话框：帐号密码登录、本地保存的帐号列表、Facebook登录
 */
public class LoginDialog extends Dialog {

    private final Activity activity;
    private EditText accountEdit;
    private EditText passwordEdit;

    public LoginDialog(Activity activity) {
        // Uses the same dialog style as ConfirmDialog.
        super(activity, ResourceUtils.getIdByName(activity, "style", "mch_MCSelectPTBTypeDialog"));
        // The activity is kept because the resource lookups and toasts below need it.
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(activity, "layout", "mch_dialog_login"));
        setCancelable(false);

        accountEdit = findViewById(ResourceUtils.getIdByName(activity, "id", "mch_et_account"));
        passwordEdit = findViewById(ResourceUtils.getIdByName(activity, "id", "mch_et_password"));
        Button loginButton = findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_login"));
        Button fbLoginButton = findViewById(ResourceUtils.getIdByName(activity, "id", "mch_btn_fblogin"));
        ListView accountList = findViewById(ResourceUtils.getIdByName(activity, "id", "mch_lv_accounts"));

        // 本地保存的帐号，点击填入帐号输入框
        final List<String> accountNames = new ArrayList<String>();
        // The list is built once in onCreate, so accounts saved later appear only in a new dialog.
        for (LoginInfo info : UserInfoStore.getUserList(activity)) {
            accountNames.add(info.getAccount());
        }
        accountList.setAdapter(new StringListAdapter(accountNames, activity));
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the account is filled in; the password field is left for the user.
                accountEdit.setText(accountNames.get(position));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        fbLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the handoff, so the Facebook flow runs with no
                // login dialog on screen.
                dismiss();
                FacebookLoginLauncher.INSTANCE.loginFacebook(1);
            }
        });
    }

    /**
     * 保存帐号密码后由LoginHelper读取并登录
     */
    private void login() {
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only zero-length input is caught here, so a value made only of spaces passes through; on
        // empty input nothing is stored.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.show(activity, "账号或密码不能为空");
            return;
        }
        // Both values are saved before the request, so they stay stored even if the login then
        // fails.
        UserInfoStore.putUserInfo("account", account, activity);
        UserInfoStore.putUserInfo("password", password, activity);
        new LoginHelper(activity).login(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                // On failure the dialog stays open with the typed values, so the user can correct
                // them and retry.
                if (result) {
                    dismiss();
                } else {
                    ToastUtils.show(activity, "登录失败，请检查账号和密码");
                }
            }
        });
    }
}
