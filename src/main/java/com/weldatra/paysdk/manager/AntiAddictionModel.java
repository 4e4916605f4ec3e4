/*
 * Runs the anti-addiction flow after login. requestAntiAddictionInfo posts a request, and the
 * reply arrives on a main-thread Handler. handleAntiAddictionInfo then uses the auth status,
 * CountryAge and mode to decide whether to show a real-name dialog, report a talking code, start a
 * one-shot reminder countdown or start a play-time tracker. One lazily created instance keeps the
 * activity from the last request, the open CertificationDialog and the reminder timer, while the
 * tracker sits in a static field. showLogoutDialog and dismissDialogs tear that state down.
 */
package com.weldatra.paysdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.weldatra.open.FlagControl;
import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.dialog.ConfirmDialog;
import com.weldatra.paysdk.dialog.realname.CertificationDialog;
import com.weldatra.paysdk.dialog.realname.MCRealNameDialog;
import com.weldatra.paysdk.info.AntiAddictionConfig;
import com.weldatra.paysdk.listener.MultiClickListener;
import com.weldatra.paysdk.net.process.AntiAddictionQueryRequest;
import com.weldatra.paysdk.net.process.AntiAddictionRequest;
import com.weldatra.paysdk.net.process.TalkingCodeRequest;
import com.weldatra.paysdk.utils.AntiAddictionTimer;
import com.weldatra.paysdk.utils.AppStateUtils;
import com.weldatra.paysdk.utils.DateUtils;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.TextUtil;

public class AntiAddictionModel {

    /**
     * Shared play-time tracker. startPlayTimeTracking creates it on first use, and dismissDialogs
     * stops it and sets it back to null.
     */
    public static com.weldatra.paysdk.utils.AntiAddictionTimer playTimeTracker;
    private static AntiAddictionModel instance;
    /**
     * Set only by requestAntiAddictionInfo, and used as the parent for every dialog except
     * MCRealNameDialog; it stays null until the first request.
     */
    private Activity activity;
    public CertificationDialog realNameDialog;
    private ReminderTimer countDownTimer;
    /**
     * Bound to the main looper, so handleAntiAddictionInfo and the dialogs it opens run on the UI
     * thread. Code 96 carries the AntiAddictionConfig in msg.obj; code 97 is only logged.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 96://防沉迷信息请求成功
                    Logger.info("AntiAddictionModel", "请求防沉迷信息成功");
                    // Setting this before handling makes any later requestAntiAddictionInfo call
                    // return early, so the info is fetched once per online session.
                    Constant.userIsOnLine = true;
                    handleAntiAddictionInfo((AntiAddictionConfig) msg.obj);
                    break;
                case 97://防沉迷信息请求失败
                    Logger.error("AntiAddictionModel", "请求防沉迷信息失败，不进入防沉迷");
                    break;
                default:
                    break;
            }
        }
    };

    public static AntiAddictionModel getInstance() {
        if (instance == null) {
            instance = new AntiAddictionModel();
        }
        return instance;
    }

    //显示实名认证框
    private void showRealNameDialog() {
        MCRealNameDialog.Builder realNameDialogBuilder = new MCRealNameDialog.Builder();
        // Takes its context and fragment manager from MCApiFactory's API, not from the stored
        // activity.
        FragmentManager fragmentManager = MCApiFactory.getMCApi().getContext().getFragmentManager();
        realNameDialogBuilder.show(MCApiFactory.getMCApi().getContext(), fragmentManager);
    }

    //如果有时间限制，弹出定时器
    private void startCountDown(long time) {
        // The time is in seconds: a remind time of 300 gives a 300000 ms countdown with 1000 ms
        // ticks, and the dialog opens when it finishes.
        countDownTimer = new ReminderTimer(time * 1000L, 1000);
        countDownTimer.start();
    }

    public void requestAntiAddictionInfo(Activity activity) {
        this.activity = activity;
        Logger.info("AntiAddictionModel", "requestAntiAddictionInfo-" + FlagControl.isLogin + "-" + !Constant.userIsOnLine + "-" + Constant.showedNoteDialog);

        // The request is posted only when the user is logged in, not yet marked online, and the
        // note dialog has been shown.
        if (!FlagControl.isLogin || Constant.userIsOnLine || !Constant.showedNoteDialog) {
            return;
        }


        Logger.info("AntiAddictionModel", "不请求用户上线和防沉迷信息");
        AntiAddictionRequest request = new AntiAddictionRequest();
        request.setType(1);
        request.post(handler);
    }

    public void showLogoutDialog(final LogoutCallback callback, String content) {
        // Confirming always cleans the session first. The logout state, the callback and the
        // FlagControl flags are handled only when a callback was passed.
        Dialog confirmDialog = ConfirmDialog.create(activity, content, "确定", new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SessionCleaner.getInstance().clean(activity, true);

                if (callback != null) {
                    try {
                        AppStateUtils.getInstance().onLogout(activity, true);
                        UserSession.getInstance().resetSession();
                        Thread.sleep(100);
                        callback.logoutResult("1");

                        // These flags change after callback.logoutResult returns, so code running
                        // inside the callback still sees isLogin as true.
                        FlagControl.flag = true;
                        FlagControl.isLogin = false;
                        FlagControl.isFloatingOpen = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (realNameDialog != null) {
                    realNameDialog = null;
                }
            }
        });
        // Not cancelable, so back or an outside tap cannot close it; only the button does.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    //关闭实名认证框并停止游戏计时
    public void dismissDialogs(boolean dismissRealName) {
        // The real-name dialog is closed only when asked, but the tracker is always stopped and
        // nulled, so the next startPlayTimeTracking builds a new one.
        if (dismissRealName && realNameDialog != null) {
            realNameDialog.dismiss();
            realNameDialog = null;
        }
        if (playTimeTracker != null) {
            playTimeTracker.stopTimers();
            playTimeTracker = null;
        }
    }


    /**
     * Auth status 4 posts a status query and carries on; status 2 ends here. Example: status 3,
     * switch "1", mode "2", a limit that parses to 120 and a play time of 130. CountryAge then
     * does its step, the tracker starts, and since 130 >= 120 the logout dialog opens.
     */
    public void handleAntiAddictionInfo(AntiAddictionConfig config) {
        if (config == null) {
            Logger.error("AntiAddictionModel", "msg.obj is null");
            return;
        }
        //防沉迷信息请求成功
        if (config.getAuthStatus() == 4) {
            Logger.info("AntiAddictionModel", "认证状态为等待中，重新查询认证状态");
            new AntiAddictionQueryRequest().post();
        }
        if (config.getAuthStatus() == 2) {
            Logger.info("AntiAddictionModel", "玩家已认证并且已成年，不进入防沉迷限制");
            return;
        }

        // Only CountryAge 0 or 1 takes a step here; any other value skips both the dialog and the
        // talking-code report.
        if (Constant.CountryAge == 0) {
            Logger.info("AntiAddictionModel", "当前帐号没认证，弹出认证框");
            //弹出实名认证框
            showRealNameDialogIfNeeded(config);

        } else if (Constant.CountryAge == 1) {//开启了国家认证则上报
            Logger.info("AntiAddictionModel", "开启了国家认证，上报上报Talking_Code：" + config.getTalkingCode());
            handleTalkingCode(config);
        }

        // The switch must be non-null, since equals is called on it directly; any value other than
        // "1" skips every timing step.
        if (config.getAntiAddictionSwitch().equals("1")) {//防沉迷开启

            if ("1".equals(config.getAntiAddictionMode())) {//限制时间
                // In mode 1 only status 3 acts. A remind time of 0 opens the dialog at once;
                // otherwise it opens after that many seconds.
                if (config.getAuthStatus() == 3) {//已认证未成年
                    if (config.getRemindTime() == 0) {
                        showRealNameDialog();
                    } else {
                        startCountDown(config.getRemindTime());
                    }
                }

            } else if ("2".equals(config.getAntiAddictionMode())) {// 防沉迷模式: 1-限制时间2-实时统计
                Logger.info("AntiAddictionModel", "防沉迷开启，玩家认证状态为:" + config.getAuthStatus() + "，开始计时");
                // Mode 2 starts tracking for every auth status that reaches this point, not only
                // status 3.
                startPlayTimeTracking(config);

                // A limit that parses to 0 or less never forces logout. The check uses >=, so a
                // play time equal to the limit already triggers it.
                if (config.getAuthStatus() == 3 &&
                        config.getAntiAddictionSwitch().equals("1")
                        && DateUtils.parseNumber(config.getPlayTimeLimit()) > 0
                        && config.getPlayTime() >= DateUtils.parseNumber(config.getPlayTimeLimit())
                        ) {
                    Logger.info("AntiAddictionModel", "已认证未成年，开启了防沉迷，已超时弹出下线弹窗");
                    showLogoutDialog(MCApiFactory.getMCApi().getLogoutCallback(),
                            "由于您未成年，当前游戏时长已到达防沉迷限制，请下线休息");
                    return;
                }

            }

        }
    }

    //取消提醒定时器
    public void cancelCountDown() {
        // Nulling the timer after cancel lets a repeat call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void startPlayTimeTracking(AntiAddictionConfig config) {
        // The tracker is built once with the activity and the first config; every later call only
        // restarts it with the new config.
        if (playTimeTracker == null) {
            playTimeTracker = new AntiAddictionTimer(activity, config);
        }
        playTimeTracker.startTimers(config);
    }

    /**
     * Used once per countdown: onTick does nothing, and onFinish opens the real-name dialog.
     */
    class ReminderTimer extends CountDownTimer {
        public ReminderTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Logger.error("AntiAddictionModel", "到了提醒时间");

            showRealNameDialog();
        }
    }

    private void showRealNameDialogIfNeeded(final AntiAddictionConfig config) {
        // Shows the dialog only for auth status 0 with a nonzero real-name flag. The null check
        // keeps repeat calls from stacking a second dialog.
        if (config.getAuthStatus() == 0 && config.getRealNameFlag() != 0) {
            if (realNameDialog == null) {
                realNameDialog = new CertificationDialog(activity,
                        ResourceUtils.getResourceId(activity, "style", "mch_MCSelectPTBTypeDialog"), config.getAuthType(), false);
                realNameDialog.show();
            }
        }
    }

    private void handleTalkingCode(AntiAddictionConfig config) {
        // 打开认证
        if (!TextUtil.isBlank(config.getTalkingCode())) {
            Constant.Talking_Code = config.getTalkingCode();
            TalkingCodeRequest tcRequest = new TalkingCodeRequest();
            tcRequest.setType(1);
            tcRequest.setTalkingCode(config.getTalkingCode());
            tcRequest.post();

            //未认证，弹出认证框
            Logger.info("AntiAddictionModel", "开启国家认证，当前帐号没认证，弹出认证框");

            showRealNameDialogIfNeeded(config);
        }
    }
}
