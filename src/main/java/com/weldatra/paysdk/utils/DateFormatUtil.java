package com.weldatra.paysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	/** 获取当前时间戳 */
	public static String getNowTimestamp() {
		String time = String.valueOf(System.currentTimeMillis());
		return time;
	}

	public static String formatDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Long.valueOf(time);
		int intTime = Integer.parseInt(time);
		String times = formatter.format(new Date(intTime * 1000l));
		return times;
	}

	public static String formatDateTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy.MM.dd  HH:mm:ss");
		Long.valueOf(time);
		int intTime = Integer.parseInt(time);
		String times = formatter.format(new Date(intTime * 1000l));
		return times;
	}
}
