/*
 * Loads user-center data and routes the results to the screen. requestData first stores the
 * activity and fragment manager and then sends a user-info or sign-data request. Each request
 * reports back through messageHandler, which refreshes the view, shows a toast or opens the sign
 * dialog, depending on the message code.
 */
package com.weldatra.paysdk.utils;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.activity.MCHUserCenterActivity;
import com.weldatra.paysdk.dialog.MCSignDialog;
import com.weldatra.paysdk.manager.ConfigInfo;
import com.weldatra.paysdk.net.process.SignDataRequest;
import com.weldatra.paysdk.net.process.UserInfoRequest;

public class UserCenterHandler {

	private MCHUserCenterActivity activity;
	private FragmentManager fragmentManager;
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Falls through to the toast cases, so after refreshing and requesting sign data, it
			// also shows msg.obj, which must be non-null.
			case 296:
				activity.refreshUserInfo();
				new SignDataRequest().request(messageHandler);
				// 继续显示提示
			case 297:
			case 373:
				ToastUtils.show(activity, msg.obj.toString());
				break;
			case 372:
				// Here msg.obj must be a ConfigInfo, which is passed to the sign dialog.
				new MCSignDialog(activity, (ConfigInfo) msg.obj).show(fragmentManager, "MCSignDialog");
				break;
			}
		}

	};

	public void requestData(MCHUserCenterActivity activity,
			FragmentManager fragmentManager, int signStatus) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		// A sign status of 0 loads user info first; any other value goes straight to sign data.
		if (signStatus == 0) {
			new UserInfoRequest().request(messageHandler);
		} else {
			new SignDataRequest().request(messageHandler);
		}
	}

}
