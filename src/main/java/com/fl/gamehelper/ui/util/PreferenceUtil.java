/*
 * Stores and reads one password per account name in the preferences file named by PASSWORD_INFO,
 * wrapping it in a new PreferencesUtil on every call.
 */
package com.fl.gamehelper.ui.util;

import android.content.Context;

import com.standard.kit.preferences.PreferencesUtil;

/**
 * 按帐号名保存的密码
 */
public class PreferenceUtil {
	private static final String PASSWORD_INFO = "passwordInfo";

	public static String getPwd(Context context, String user) {
		return new PreferencesUtil(context, PASSWORD_INFO).getString(user);
	}

	public static void savePwd(Context context, String user, String pwd) {
		new PreferencesUtil(context, PASSWORD_INFO).putString(user, pwd);
	}
}
