/*
 * Exposes the channel string held by the shared ApiUrls configuration.
 */
package com.weldatra.paysdk.utils;

import com.weldatra.paysdk.config.ApiUrls;

public class AppInfoUtil {

	/**
	 * 获取渠道
	 */
	public static String getAppChannel() {
		return ApiUrls.urls.getChannel();
	}

}
