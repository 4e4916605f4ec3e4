/*
 * Shows a non-cancelable dialog that collects a name and an ID number, checks both locally, and
 * posts them to the server through CertificateProcess. Every network reply comes back to one
 * main-looper Handler. A successful certification stops the play-time timer and starts a user-info
 * fetch. The user-info reply, by its age status, reports the result to the registered callback,
 * stops the timer, or queries anti-addiction settings, and that last query may start tracking
 * again and open the pay activity. The dialog dismisses itself only on a user-info success or an
 * already-certified reply.
 */
package com.weldatra.paysdk.dialog.realname;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCHPayActivity;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.googlepay2.CertificateRequest;
import com.weldatra.paysdk.googlepay2.UserInfoRequest;
import com.weldatra.paysdk.info.AntiAddictionConfig;
import com.weldatra.paysdk.info.ChannelAndGameInfo;
import com.weldatra.paysdk.manager.AntiAddictionModel;
import com.weldatra.paysdk.listener.MultiClickListener;
import com.weldatra.paysdk.net.process.AntiAddictionRequest;
import com.weldatra.paysdk.net.process.CertificateProcess;
import com.weldatra.paysdk.net.process.UserInfoProcess;
import com.weldatra.paysdk.utils.AntiAddictionTimer;
import com.weldatra.paysdk.utils.DateUtils;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.TextUtil;
import com.weldatra.paysdk.utils.ToastUtils;

/**
 * 实名认证对话框
 */

@SuppressLint("HandlerLeak")
public class CertificationDialog extends Dialog {
    /**
     * Log tag, used only by the anti-addiction handler branch.
     */
    private String TAG = "MCCertificationDialog";
    private LayoutInflater inflater;
    private View rootView;
    private Context context;
    /**
     * 姓名输入框
     */
    private EditText nameInput;
    /**
     * 身份证号输入框
     */
    private EditText idCardInput;
    private TextView confirmButton;
    private ImageView closeButton;
    /**
     * 顶部提示消息
     */
    private TextView messageView;
    /**
     * Refreshed from the two inputs on each submit, so they always hold the last values the user
     * sent.
     */
    private String name = "";
    private String idCard = "";
    private String message = "";
    /**
     * 获取防沉迷信息后是否跳转支付页面
     */
    private boolean jumpToPay = false;

    /**
     * Only stores the arguments; views do not exist until onCreate runs.
     */
    public CertificationDialog(Context context, int themeResId, String message, boolean jumpToPay) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.jumpToPay = jumpToPay;
    }

    /**
     * 请求防沉迷
     */
    private void queryAntiAddiction() {
        // Type 0 query; its reply goes to the same handler as the certification and user-info
        // replies.
        AntiAddictionRequest antiAddictionRequest = new AntiAddictionRequest();
        antiAddictionRequest.setType(0);
        antiAddictionRequest.post(handler);
    }

    /**
     * 校验用户输入
     *
     * @param name   姓名
     * @param idCard 身份证号
     */
    private boolean validateInput(String name, String idCard) {

        // Checks run in order and the first failure shows its own toast and returns false, so one
        // submit shows at most one message.
        if (TextUtil.isBlank(name)) {
            //姓名不能为空
            ToastUtils.show(context, "姓名不能为空");
            return false;
        }

        // Caps the whole length including middle dots, which the pattern alone does not: it allows
        // 2–25 CJK ideographs plus any number of "·" groups of 2–5 ideographs. So "张三" and "张三·李四"
        // pass, while Latin letters, spaces or a 26-character name fail.
        if (name.length() < 2 || name.length() > 25) {
            //姓名长度校验
            ToastUtils.show(context, "姓名长度需要在2-25个字符之间");
            return false;
        }

        //校验姓名格式
        if (!name.matches("[\\u4E00-\\u9FA5]{2,25}(?:\u00b7[\\u4E00-\\u9FA5]{2,5})*")) {
            //姓名格式错误
            ToastUtils.show(context, "姓名格式错误");
            return false;
        }

        if (TextUtil.isBlank(idCard)) {
            //身份证号不能空
            ToastUtils.show(context, "身份证号不能为空");
            return false;
        }

        // Format check only. A 15-digit ID needs a nonzero first digit, 7 more digits, a month 0x
        // or 10–12, a day 0x–2x or 30–31, and 3 digits. An 18-digit ID has a 4-digit year starting
        // 1–9 after the 6-digit region and ends in a digit, X or x.
        if (idCard.length() == 15) {
            //校验身份证格式,15位老身份证
            if (!idCard.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$")) {
                //证件号码错误
                ToastUtils.show(context, "证件号码错误");
                return false;
            }
        } else if (idCard.length() == 18) {
            //校验身份证格式,18位新身份证
            if (!idCard.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$")) {
                //证件号码错误
                ToastUtils.show(context, "证件号码错误");
                return false;
            }
        } else {
            //证件号码错误
            ToastUtils.show(context, "证件号码错误");
            return false;
        }
        return true;


    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // The reply arrives as UserInfoRequest.SUCCESS with a ChannelAndGameInfo, or FAILURE with
        // a message.
        new UserInfoProcess().requestUserInfo(handler);
    }


    /**
     * 校验用户信息并上传
     */
    private void submit() {
        //点击确定按钮
        //姓名
        name = nameInput.getText().toString();
        //身份证号
        idCard = idCardInput.getText().toString();
        //校验用户输入
        if (validateInput(name, idCard)) {
            // Reached only after validateInput passes, so the server never sees locally rejected
            // input.
            CertificateProcess process = new CertificateProcess();
            process.setRealName(name);   //姓名
            process.setIdCard(idCard);  //身份证号
            process.postCertificate(handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);
        // Layout and view ids are resolved by name at run time, so the host app's resources must
        // contain these exact names.
        rootView = inflater.inflate(ResourceUtils.getIdByName(context, "layout", "mch_dialog_certification"), null);
        setContentView(rootView);

        nameInput = findViewById(ResourceUtils.getIdByName(context, "id", "mch_edt_name"));
        idCardInput = findViewById(ResourceUtils.getIdByName(context, "id", "mch_edt_idcard"));
        confirmButton = findViewById(ResourceUtils.getIdByName(context, "id", "mch_btn_ok"));
        closeButton = findViewById(ResourceUtils.getIdByName(context, "id", "mch_btn_close"));
        // Together with setCancelable(false), this leaves no way out of the dialog except the
        // server flow.
        closeButton.setVisibility(View.INVISIBLE);
        messageView = findViewById(ResourceUtils.getIdByName(context, "id", "mch_tv_msg"));
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmButton.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                submit();
            }
        });
        if (!TextUtil.isBlank(message)) {
            messageView.setText(message);
        }
        this.setCancelable(false);
    }

    /**
     * Bound to the main looper, so toasts, dismiss and startActivity run on the UI thread whatever
     * thread posts the reply.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UserInfoRequest.SUCCESS: {

                    //服务端返回用户信息
                    ChannelAndGameInfo channelAndGameInfo = (ChannelAndGameInfo) msg.obj;

                    // Only status "1" with a birthday present reports to the callback; the
                    // callback is skipped when none is registered.
                    if (channelAndGameInfo.getAgeStatus().equals("1") && !TextUtils.isEmpty(channelAndGameInfo.getBirthday())) {
                        //用户生日不为空时回调认证结果

                        AuthenticationResult authenticationResult = new AuthenticationResult();
                        // These fields are assigned through the class, so their values are shared
                        // by every AuthenticationResult, not just this instance.
                        AuthenticationResult.AgeStatus = Integer.valueOf(channelAndGameInfo.getAgeStatus());
                        // 生日
                        AuthenticationResult.UserBirthday = DateUtils.parseDate(channelAndGameInfo.getBirthday());

                        //回调接口返回认证结果
                        if (MCApiFactory.getMCApi().getRealNameAuthenticationCallback() != null) {
                            MCApiFactory.getMCApi().getRealNameAuthenticationCallback()
                                    .authenticationResult(authenticationResult);
                        }
                    }
                    // The three status checks are independent; any status other than "1", "2" or
                    // "3" just dismisses.
                    if (channelAndGameInfo.getAgeStatus().equals("2")) {
                        //停止防沉迷计时
                        AntiAddictionTimer timer = AntiAddictionModel.playTimeTracker;
                        if (timer != null) {
                            timer.stopTimers();
                        }
                    }
                    // The anti-addiction reply still reaches this handler after dismiss, so the
                    // jumpToPay branches below can run once the dialog is closed.
                    if (channelAndGameInfo.getAgeStatus().equals("3")) {
                        queryAntiAddiction();
                    }
                    //关闭对话框
                    dismiss();
                    break;
                }
                // Shows the server's text if there is any, then closes, since no further
                // certification is needed.
                case CertificateRequest.ALREADY_CERTIFIED: {
                    if (!TextUtil.isBlank((String) msg.obj)) {
                        ToastUtils.show(context, (String) msg.obj);
                    }
                    dismiss();
                    break;
                }
                // Leaves the dialog open, so the user can submit again.
                case UserInfoRequest.FAILURE: {   //获取用户信息失败
                    String message = (String) msg.obj;
                    ToastUtils.show(context, "获取用户信息失败：" + message);
                    break;
                }
                case CertificateRequest.FAILURE: {  //实名认证失败
                    if (!TextUtil.isBlank((String) msg.obj)) {
                        ToastUtils.show(context, (String) msg.obj);
                    }
                    break;
                }
                // The dialog stays open here; it closes only when the user-info reply arrives.
                case CertificateRequest.SUCCESS: { //实名认证成功
                    AntiAddictionTimer timer = AntiAddictionModel.playTimeTracker;
                    if (timer != null) {
                        timer.stopTimers();
                    }
                    ToastUtils.show(context, "实名认证成功");
                    //请求用户信息
                    fetchUserInfo();
                    break;
                }
                // Per its toast, a failed anti-addiction query; the pay page still opens when
                // jumpToPay is set.
                case 97: {
                    //获取防沉迷信息失败
                    String errMsg = (String) msg.obj;
                    ToastUtils.show(context, "请求防沉迷信息失败：" + errMsg);
                    if (jumpToPay) {
                        Intent intent = new Intent(context, MCHPayActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                }
                case 96: {
                    AntiAddictionConfig config = (AntiAddictionConfig) msg.obj;
                    // Returns before the jumpToPay step, so a null config never opens the pay
                    // page.
                    if (config == null) {
                        Logger.logError(TAG, "msg.obj is null");
                        return;
                    }
                    // Status 2 ends the countdown and closes anti-addiction dialogs. Any other
                    // status marks the user offline and requests anti-addiction info again with
                    // the SDK context.
                    if (config.getAuthStatus() == 2) {
                        Logger.logInfo(TAG, "玩家已认证并且已成年，不进入防沉迷限制");
                        AntiAddictionModel.getInstance().cancelCountDown();
                        AntiAddictionModel.getInstance().dismissDialogs(true);

                    } else {
                        Constant.userIsOnLine = false;
                        AntiAddictionModel.getInstance().requestAntiAddictionInfo(MCApiFactory.getMCApi().getContext());

                    }
                    if (jumpToPay) {
                        Intent intent = new Intent(context, MCHPayActivity.class);
                        context.startActivity(intent);

                    }
                    break;
                }
            }
        }
    };
}
