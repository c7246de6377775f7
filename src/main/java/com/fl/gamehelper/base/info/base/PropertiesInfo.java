/*
 * Mutable holder of the saved account fields, all stored as text. The constructor has UserData
 * fill this object, and LoginResponse then overwrites the fields before storing it.
 */
package com.fl.gamehelper.base.info.base;

import android.content.Context;

import com.fl.gamehelper.base.info.UserData;

/**
 * 已保存的账号：stauts 0 未登录，1 已登录（有帐号名），2 已登录（快速或第三方）；
 * accountType 1 帐号，2 快速，3 第三方
 */
public class PropertiesInfo {
	public String username;
	public String uuid;
	public String accountType;
	public String isChecked;
	public String sourceid;
	public String stauts;
	public String accountBound;
	public String sign;
	public String timestamp;

	public PropertiesInfo(Context context) {
		UserData.getPropertiesInfo(context, this);
	}
}
