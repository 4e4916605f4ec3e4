/*
 * Treats null, the empty string and the literal text "null" as blank.
 */
package com.weldatra.paysdk.utils;

public class TextUtil {

	/** 判断字符串是否为空 */
	public static boolean isBlank(String str) {
		// Whitespace-only strings are not blank here.
		if (str == null || str.length() == 0 || "null".equals(str)) {
			return true;
		} else {
			return false;
		}
	}
}
