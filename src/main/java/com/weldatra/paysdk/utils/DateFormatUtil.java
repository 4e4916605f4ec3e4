/*
 * Formats epoch-second strings as dates and gives the current time as an epoch-millisecond string.
 */
package com.weldatra.paysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	/** 获取当前时间戳 */
	public static String getNowTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String formatDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Input must parse as an int; multiplying by the long 1000l avoids overflow, so "86400"
		// becomes one day after the epoch, in the default time zone.
		int intTime = Integer.parseInt(time);
		return formatter.format(new Date(intTime * 1000l));
	}

	public static String formatDateTime(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy.MM.dd  HH:mm:ss");
		int intTime = Integer.parseInt(time);
		return formatter.format(new Date(intTime * 1000l));
	}
}
