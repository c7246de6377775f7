/*
 * Snapshot of the saved account. The constructor reads the stored properties, nickname and device
 * uid once, and the getters return those copies. A later login therefore shows only in a new
 * AccountInfo.
 */
package com.fl.gamehelper.base.info;

import android.content.Context;

import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;

/**
 * 已保存账号的信息
 */
public class AccountInfo {
	private PropertiesInfo mProperties;
	private String mFlnickname;
	private String mUniqueid;

	public AccountInfo(Context context) {
		mProperties = UserData.getPropertiesInfo(context);
		mFlnickname = UserData.getFLNickname(context);
		mUniqueid = ServiceInfo.getUid(context);
	}

	public String getUuid() {
		return mProperties.uuid;
	}

	public String getFlnickname() {
		return mFlnickname;
	}

	/**
	 * Returns the stored stauts text, one of the three codes PropertiesInfo lists.
	 */
	public String getLoginStatus() {
		return mProperties.stauts;
	}

	public String getSign() {
		return mProperties.sign;
	}

	public String getSourceid() {
		return mProperties.sourceid;
	}

	public String getTimestamp() {
		return mProperties.timestamp;
	}

	public String getUniqueid() {
		return mUniqueid;
	}
}
