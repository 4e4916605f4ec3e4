/*
 * Runs up to three one-shot Android countdowns that start from the player's already accumulated
 * online time: a first reminder, a second reminder and a forced logout. The constructor reads the
 * configured thresholds through DateUtils.toSeconds and the online time from the config.
 * startTimers then starts a timer for each threshold not yet reached. When a timer finishes, it
 * passes "1", "2" or "3" to the announce callback if one is registered, then shows a toast or the
 * logout dialog. stopTimers cancels whichever timers exist.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.weldatra.open.AnnounceTimeCallBack;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.info.AntiAddictionConfig;
import com.weldatra.paysdk.manager.AntiAddictionModel;
import com.weldatra.paysdk.prevention.PreventionToast;

public class AntiAddictionTimer {

	private AntiAddictionConfig antiAddictionInfo;
	private FirstReminderTimer firstReminderTimer;
	private SecondReminderTimer secondReminderTimer;
	private ForceLogoutTimer forceLogoutTimer;
	/**
	 * Compared directly with the thresholds converted by DateUtils.toSeconds, and the difference
	 * is multiplied by 1000 to get milliseconds.
	 */
	private long onlineTime;
	private long firstReminderTime;
	private long secondReminderTime;
	private long forceLogoutTime;
	private final Context context;

	public AntiAddictionTimer(Context context, AntiAddictionConfig antiAddictionInfo) {
		this.context = context;
		this.antiAddictionInfo = antiAddictionInfo;
		firstReminderTime = DateUtils.toSeconds(antiAddictionInfo.getFirstReminderTime());
		secondReminderTime = DateUtils.toSeconds(this.antiAddictionInfo.getSecondReminderTime());
		onlineTime = this.antiAddictionInfo.getOnlineTime();
		forceLogoutTime = DateUtils.toSeconds(this.antiAddictionInfo.getForceLogoutTime());
		Logger.d("MyTimeUtil", "已经在线时间：" + onlineTime
				+ "，首次提示时间：" + firstReminderTime + "，第二次提示时间："
				+ secondReminderTime + "，强制下线时间：" + forceLogoutTime);
	}

	/**
	 * 关闭定时器
	 */
	public void stopTimers() {
		Logger.d("MyTimeUtil", "停止计时");
		// Each timer is cancelled and its field is nulled, so a repeated call skips timers that
		// are already stopped or never started.
		if (firstReminderTimer != null) {
			firstReminderTimer.cancel();
			firstReminderTimer = null;
		}
		if (secondReminderTimer != null) {
			secondReminderTimer.cancel();
			secondReminderTimer = null;
		}
		if (forceLogoutTimer != null) {
			forceLogoutTimer.cancel();
			forceLogoutTimer = null;
		}
	}

	/**
	 * 开启定时器
	 */
	public void startTimers(AntiAddictionConfig antiAddictionInfo) {
		Logger.info("MyTimeUtil", "开始计时");
		// Only this null check reads the argument; the delays come from the values captured in the
		// constructor.
		if (antiAddictionInfo == null) {
			Logger.warn("MyTimeUtil", "antiAddictions is null");
			return;
		}
		// A threshold that onlineTime has already reached gets no timer, so its onFinish never
		// runs.
		if (onlineTime < firstReminderTime) {
			// The delay is the remaining seconds times 1000: a threshold of 3600 with 600 already
			// online gives 3,000,000 ms. The 1000 ms interval only drives the empty onTick.
			firstReminderTimer = new FirstReminderTimer((firstReminderTime - onlineTime) * 1000, 1000);
			firstReminderTimer.start();
		}
		if (onlineTime < secondReminderTime) {
			secondReminderTimer = new SecondReminderTimer((secondReminderTime - onlineTime) * 1000, 1000);
			secondReminderTimer.start();
		}
		if (onlineTime < forceLogoutTime) {
			forceLogoutTimer = new ForceLogoutTimer((forceLogoutTime - onlineTime) * 1000, 1000);
			forceLogoutTimer.start();
		}
	}

	/**
	 * 第一次提示倒计时
	 */
	class FirstReminderTimer extends CountDownTimer {

		public FirstReminderTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Logger.warn("MyTimeUtil", "到了第一次提醒时间");
			if(getAnnounceTimeCallBack()!=null) {
				getAnnounceTimeCallBack().callback("1");
			}
			// The toast is skipped when the configured text is null, empty or the literal "null".
			if (!TextUtil.isBlank(antiAddictionInfo.getFirstReminderText())) {
				PreventionToast.create(context,Toast.LENGTH_LONG,antiAddictionInfo.getFirstReminderText()).show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * 第二次提示倒计时
	 */
	class SecondReminderTimer extends CountDownTimer {

		public SecondReminderTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Logger.warn("MyTimeUtil", "到了第二次提醒时间");
			if(getAnnounceTimeCallBack()!=null) {
				getAnnounceTimeCallBack().callback("2");
			}
			if (!TextUtil.isBlank(antiAddictionInfo.getSecondReminderText())) {
				PreventionToast.create(context,Toast.LENGTH_LONG,antiAddictionInfo.getSecondReminderText()).show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	/**
	 * 强制下线倒计时
	 */
	class ForceLogoutTimer extends CountDownTimer {

		public ForceLogoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Logger.warn("MyTimeUtil", "到了强制下线时间");
			if(getAnnounceTimeCallBack()!=null) {
				getAnnounceTimeCallBack().callback("3");
			}
			// Unlike the reminders, this ignores configured text and opens the logout dialog with
			// a fixed message and the SDK's logout callback.
			AntiAddictionModel.getInstance().showLogoutDialog(
					MCApiFactory.getMCApi().getLogoutCallback(),"由于您未进行实名认证，当前游戏时长已到达防沉迷限制，请下线休息");
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}
	/**
	 * Returns the callback registered on the shared API object, or null when none is set; each
	 * onFinish checks for null before calling it.
	 */
	public AnnounceTimeCallBack getAnnounceTimeCallBack(){
		if(MCApiFactory.getMCApi().getAnnounceTimeCallBack()!=null){
			return MCApiFactory.getMCApi().getAnnounceTimeCallBack();
		}else{
			return null;
		}
	}
}
