/*
 * Builds the "sendcode" request from the common fields plus "username" and "target". The same
 * command serves both cases described on the constructor, which differ only in username.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码到邮箱或手机
 */
public class SendCodeRequest extends FlRequestBase {
	private String mUserName;
	private String mTarget;

	/**
	 * @param userName 找回密码的帐号；关联邮箱/手机时为空
	 * @param target 邮箱或手机
	 */
	public SendCodeRequest(DataCollection dataCollection, String userName, String target, GameInfo gameInfo) {
		super(dataCollection, "sendcode");
		mUserName = userName;
		mTarget = target;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		body.put("username", mUserName);
		body.put("target", mTarget);
	}
}
