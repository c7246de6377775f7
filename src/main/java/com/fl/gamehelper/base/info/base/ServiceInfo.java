/*
 * Reads and writes the device uid under the key "uid" in the "serviceInfo" PreferencesUtil store.
 * ActiveUserResponse saves it, and DataCollection reads it for every request.
 */
package com.fl.gamehelper.base.info.base;

import android.content.Context;

import com.standard.kit.preferences.PreferencesUtil;

/**
 * 设备激活后服务器分配的 uid
 */
public class ServiceInfo {
	private static final String SERVICE_INFO = "serviceInfo";

	public static String getUid(Context context) {
		return new PreferencesUtil(context, SERVICE_INFO).getString("uid");
	}

	public static void saveUid(Context context, String uid) {
		new PreferencesUtil(context, SERVICE_INFO).putString("uid", uid);
	}
}
