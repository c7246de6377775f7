/*
 * Plain holder of a user's name, uuid, source type, token, sign, timestamp, nickname and login
 * flag, with getters and setters. getUserInfo passes the lookup on to UserData.
 */
package com.fl.gamehelper.base.info;

import android.content.Context;

public class UserInfo {
	private String mUserName;
	private String mUUid;
	/**
	 * Kept as an int, unlike the text sourceid and accountType in PropertiesInfo.
	 */
	private int mSourceType;
	private String mToken;
	private String mSign;
	private String mTimeStamp;
	private String flnickname;
	private int isLogin;

	/**
	 * A static entry point so callers need only a Context; whether the object is new or cached
	 * depends on UserData.
	 */
	public static UserInfo getUserInfo(Context context) {
		return UserData.getUserInfo(context);
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String userName) {
		mUserName = userName;
	}

	public String getmUUid() {
		return mUUid;
	}

	public void setmUUid(String uuid) {
		mUUid = uuid;
	}

	public int getmSourceType() {
		return mSourceType;
	}

	public void setmSourceType(int sourceType) {
		mSourceType = sourceType;
	}

	public String getmToken() {
		return mToken;
	}

	public void setmToken(String token) {
		mToken = token;
	}

	public String getmSign() {
		return mSign;
	}

	public void setmSign(String sign) {
		mSign = sign;
	}

	public String getmTimeStamp() {
		return mTimeStamp;
	}

	public void setmTimeStamp(String timeStamp) {
		mTimeStamp = timeStamp;
	}

	public String getFlnickname() {
		return flnickname;
	}

	public void setFlnickname(String nickname) {
		flnickname = nickname;
	}

	public int getIsLogin() {
		return isLogin;
	}
}
