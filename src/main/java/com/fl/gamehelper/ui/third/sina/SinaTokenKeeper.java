/*
 * Stores and reads one account id under the key "accountid" in the "thirdInfo" PreferencesUtil
 * store. Each call opens a new PreferencesUtil.
 */
package com.fl.gamehelper.ui.third.sina;

import android.content.Context;

import com.standard.kit.preferences.PreferencesUtil;

/**
 * 保存第三方帐号的 id，再次登录时使用
 */
public class SinaTokenKeeper {
	private static final String THIRD_INFO = "thirdInfo";

	public static void keepAccountId(Context context, String accountId) {
		new PreferencesUtil(context, THIRD_INFO).putString("accountid", accountId);
	}

	public static String readAccountId(Context context) {
		return new PreferencesUtil(context, THIRD_INFO).getString("accountid");
	}
}
