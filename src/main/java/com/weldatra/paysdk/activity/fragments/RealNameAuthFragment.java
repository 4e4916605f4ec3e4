/*
 * Collects a real name and ID number, checks them locally, and then runs a two-step server
 * exchange whose results all come back on one Handler. A click on the submit view reads both
 * fields into name and idCard. Only if they pass the checks are they posted through
 * CertificateProcess. A certificate success then triggers a user-info request. A user-info success
 * may stop the play-time timers, report age status and birthday to the registered authentication
 * callback, and ask the host activity to show fragment 1. Failures appear as toasts, and an
 * already-certified reply closes the activity.
 */
package com.weldatra.paysdk.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldatra.open.AuthenticationResult;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCHToCertificateActivity;
import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.googlepay2.CertificateRequest;
import com.weldatra.paysdk.googlepay2.UserInfoRequest;
import com.weldatra.paysdk.info.ChannelAndGameInfo;
import com.weldatra.paysdk.manager.AntiAddictionModel;
import com.weldatra.paysdk.listener.MultiClickListener;
import com.weldatra.paysdk.net.process.CertificateProcess;
import com.weldatra.paysdk.net.process.UserInfoProcess;
import com.weldatra.paysdk.utils.AntiAddictionTimer;
import com.weldatra.paysdk.utils.DateUtils;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.TextUtil;
import com.weldatra.paysdk.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填写姓名和身份证号进行实名认证的Fragment
 */
public class RealNameAuthFragment extends Fragment {
    private View rootView;

    private MCHToCertificateActivity activity;

    private EditText nameEdit;

    private EditText idCardEdit;

    private TextView submitButton;

    /**
     * Filled only by validateInput and read by submitAuthentication, so the check must run first
     * on each click.
     */
    private String name;

    private String idCard;

    // 接口结果回传处理类
    private Handler resultHandler = new Handler() {
        // Built with the no-argument Handler constructor, so messages arrive on the looper of the
        // thread that creates the fragment. Both request processes report here by msg.what.
        // msg.obj holds a ChannelAndGameInfo on user-info success and a message String in the
        // other cases.
        @Override
        public void handleMessage(Message msg) {
            String errorMessage;
            switch (msg.what) {
                // 实名认证获取用户信息成功
                case UserInfoRequest.SUCCESS:
                    ChannelAndGameInfo sdkInfo = (ChannelAndGameInfo) msg.obj;

                    // An age status of "2" stops the play-time tracker if one exists; the
                    // comparison is by string value.
                    if (sdkInfo.getAgeStatus().equals( "2")) {

                        AntiAddictionTimer playTimeTracker = AntiAddictionModel.playTimeTracker;
                        if (playTimeTracker != null) {
                            playTimeTracker.stopTimers();
                        }
                    }
                    // The callback fires only when the age status is not "0" and a birthday is
                    // present; either way the flow still moves on to fragment 1.
                    if (!sdkInfo.getAgeStatus().equals( "0")) {
                        if(!TextUtils.isEmpty(sdkInfo.getBirthday())){
                            AuthenticationResult authenticationResult = new AuthenticationResult();
                            // Values are written to static fields of AuthenticationResult, not to
                            // the new instance. Integer.valueOf throws NumberFormatException if
                            // the status is not numeric.
                            AuthenticationResult.AgeStatus = Integer.valueOf(sdkInfo.getAgeStatus());
                            AuthenticationResult.UserBirthday = DateUtils.parseBirthday(sdkInfo.getBirthday());
                            if (MCApiFactory.getMCApi().getRealNameAuthenticationCallback() != null)
                                MCApiFactory.getMCApi().getRealNameAuthenticationCallback().authenticationResult(authenticationResult);
                        }

                    }

                    // Switches the host activity to its fragment at index 1, ending this form's
                    // flow.
                    activity.showFragment(1);
                    break;
                // 获取用户信息失败
                case UserInfoRequest.FAILURE:
                    errorMessage = (String) msg.obj;
                    ToastUtils.show(getActivity(), "获取用户信息失败：" + errorMessage);
                    break;

                // 请求个人信息
                case CertificateRequest.SUCCESS:
                    requestUserInfo();
                    break;
                // 显示错误消息
                case CertificateRequest.FAILURE:
                    errorMessage = (String) msg.obj;
                    // Blank failure messages are not shown, so the user sees nothing in that case.
                    if (!TextUtil.isBlank(errorMessage)) {
                        ToastUtils.show(getActivity(), errorMessage);
                    }
                    break;
                // 显示消息后返回
                case CertificateRequest.ALREADY_CERTIFIED:
                    errorMessage = (String) msg.obj;
                    // 显示错误消息
                    if (!TextUtil.isBlank(errorMessage)) {
                        ToastUtils.show(getActivity(), errorMessage);
                    }
                    // 跳回个人用户中心
                    if (activity.fromUserCenter != null) {
                        startActivity(new Intent(activity,
                                MCHUserCenterActivity.class));
                    }

                    activity.finish();
                    break;

            }
        }
    };

    // 实名认证提交的点击事件
    View.OnClickListener submitClickListener = new MultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // On a failed check, validateInput has already shown its own toast, and nothing is
            // submitted.
            if (validateInput()) {
                submitAuthentication();
            }
        }
    };

    /**
     * 提交实名认证请求
     */
    private void submitAuthentication() {
        // Creates a fresh process for each submission; its reply arrives on resultHandler as a
        // CertificateRequest code.
        CertificateProcess certificateProcess = new CertificateProcess();
        certificateProcess.setIdCard(idCard);
        certificateProcess.setRealName(name);
        certificateProcess.postCertificate(resultHandler);

    }

    /**
     * 初始化各个控件
     */
    private void initViews(View view) {
        nameEdit = view.findViewById(ResourceUtils.getId(activity,
                "mch_et_toCertificate_name"));
        idCardEdit = view.findViewById(ResourceUtils.getId(activity,
                "mch_et_toCertificate_card"));

        submitButton = view.findViewById(ResourceUtils.getId(activity,
                "mch_attestation_button"));

        // get the zhifubao certificate view and hide it.
        View certificate_zfb = view.findViewById(ResourceUtils.getId(activity,
                "btn_zfbcer"));
        // Hides the btn_zfbcer view so this fragment offers only the manual name-and-ID form.
        certificate_zfb.setVisibility(View.GONE);

        // 提交按钮点击事件
        submitButton.setOnClickListener(submitClickListener);

    }

    /**
     * 检查输入的个人信息格式是否正确
     */
    private boolean validateInput() {
        // The name is not trimmed, so leading or trailing spaces make the pattern below fail; the
        // ID number is trimmed.
        name = nameEdit.getText().toString();
        idCard = idCardEdit.getText().toString().trim();
        if (TextUtil.isBlank(name)) {
            ToastUtils.show(activity, "姓名不能为空");
            return false;
        }
        // 检查姓名的长度
        if (name.length() < 2 || name.length() > 25) {
            ToastUtils.show(activity, "姓名长度需要在2-25个字符之间");
            return false;
        }
        // 检查姓名的格式
        String namePatternRegex = "[\\u4E00-\\u9FA5]{2,25}(?:·[\\u4E00-\\u9FA5]{2,5})*";
        // The pattern needs 2–25 CJK Unified Ideographs, optionally followed by groups of a middle
        // dot and 2–5 more. The earlier length check also caps the whole string, dots included, at
        // 25. For example, 20 characters plus "·" plus 5 characters makes 26 and is rejected.
        Pattern namePattern = Pattern.compile(namePatternRegex);
        Matcher nameMatcher = namePattern.matcher(name);
        if (!nameMatcher.matches()) {
            ToastUtils.show(activity, "姓名格式错误");
            return false;
        }
        if (TextUtil.isBlank(idCard)) {
            ToastUtils.show(activity, "身份证号不能为空");
            return false;
        }
        // 验证身份证号码格式是否正确
        if (idCard.length() == 15) {
            // The 15-character form is all digits: a non-zero first digit, seven more digits, a
            // two-digit month field, a two-digit day field and three final digits.
            String idCard15 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
            if (!idCard.matches(idCard15)) {
                ToastUtils.show(activity, "证件号码错误");
                return false;
            }
        } else if (idCard.length() == 18) {
            // The 18-character form has six digits led by a non-zero one, a four-digit year not
            // starting with 0, month and day fields, three digits, and then a digit or X/x.
            String idCard18 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
            if (!idCard.matches(idCard18)) {
                ToastUtils.show(activity, "证件号码错误");
                return false;
            }
        } else {
            // Any length other than 15 or 18 is rejected without any pattern check.
            ToastUtils.show(activity, "证件号码错误");
            return false;
        }

        return true;

    }

    /**
     *
     * 实名认证第二步：请求个人信息
     */
    private void requestUserInfo() {
        // Second step, reached only from CertificateRequest.SUCCESS; the reply comes back as a
        // UserInfoRequest code on the same handler.
        new UserInfoProcess().requestUserInfo(resultHandler);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        rootView = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "mch_to_certificate_no_fragment"), null);
        // The cast requires the host to be MCHToCertificateActivity; initViews, the handler and
        // the ID lookups all depend on this reference.
        activity = (MCHToCertificateActivity) getActivity();

        // 初始化各个控件
        initViews(rootView);


        return rootView;
    }

}
