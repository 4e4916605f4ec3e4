/*
 * Persists user data in two SharedPreferences files: single strings in "userInfo", and a JSON list
 * of recent LoginInfo accounts under one key in "INTERACTIVE". Each change to the account list
 * reads it, edits it in memory and writes the whole list back. addUser puts the newest login first
 * and drops earlier entries with the same account.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldatra.paysdk.manager.LoginInfo;

import java.util.LinkedList;

/**
 * 用户信息的本地存取
 *
 */
public class UserInfoStore {

	public static String getUserInfo(String key, Context context) {
		SharedPreferences sp = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// A missing key yields "" rather than null.
		String value = sp.getString(key, "");
		return value;
	}

	public static void putUserInfo(String key, String value, Context context) {
		SharedPreferences sp = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取本地账号列表
	 */
	public static LinkedList<LoginInfo> getUserList(Context context) {
	
		LinkedList<LoginInfo> users = new LinkedList<LoginInfo>();
		SharedPreferences sp = context.getSharedPreferences("INTERACTIVE",
				Context.MODE_PRIVATE);
		String userStr = sp.getString("MENGCHUANG_USERNAME", "");
		// No saved list yields an empty list instead of calling Gson.
		if (userStr == null || userStr.isEmpty()) {
			return users;
		}
		users = new Gson().fromJson(userStr, new TypeToken<LinkedList<LoginInfo>>() {
		}.getType());
		return users;
	}

	public static void removeUserAt(Context context, int index) {
	
		LinkedList<LoginInfo> users = getUserList(context);
		// The index must be within the stored list, or LinkedList.remove throws
		// IndexOutOfBoundsException before anything is saved.
		users.remove(index);
		saveUserList(users, context);
	}

	/**
	 * 添加用户
	 */
	public static void addUser(Context context, LoginInfo loginInfo) {
		
		LinkedList<LoginInfo> users = getUserList(context);
		if (users == null || users.size() == 0) {
			users = new LinkedList<LoginInfo>();
			users.add(loginInfo);
		} else {
			// 移除重复用户
			for (int i = 0; i < users.size(); i++) {
				// Blanks the password of each stored entry the loop visits; the new login is added
				// afterwards with its own password.
				users.get(i).setPassword("");
				if (loginInfo.getAccount().equals(users.get(i).getAccount())) {
					users.remove(i);
				}
			}
			// When five entries remain after removing duplicates, the last one is dropped before
			// the new login is added at the front, so the list stays at five.
			if (users.size() == 5) {
				users.remove(4);
			}
			users.addFirst(loginInfo);
		}
		saveUserList(users, context);
	}

	private static void saveUserList(LinkedList<LoginInfo> users,
			Context context) {
	
		SharedPreferences sp = context.getSharedPreferences("INTERACTIVE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// An empty list clears the whole "INTERACTIVE" file, not just the account key.
		if (users == null || users.size() == 0) {
			editor.clear();
		} else {
			String list = new Gson().toJson(users);
			editor.putString("MENGCHUANG_USERNAME", list);
		}
		// commit writes synchronously, so the next getUserList reads the new list.
		editor.commit();
	}

}
