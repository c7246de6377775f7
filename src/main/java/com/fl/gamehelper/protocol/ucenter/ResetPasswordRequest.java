/*
 * Builds the "resetpassword" request: the common fields plus the account name, the mail or phone
 * target, the code sent there and the new password. Unlike ChangePasswordRequest, it names the
 * account by username rather than by the saved uuid.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用验证码重置密码
 */
public class ResetPasswordRequest extends FlRequestBase {
	private String mUserName;
	private String mTarget;
	private String mCode;
	private String mPassword;

	public ResetPasswordRequest(DataCollection dataCollection, String userName, String target, String code,
			String password, GameInfo gameInfo) {
		super(dataCollection, "resetpassword");
		mUserName = userName;
		mTarget = target;
		mCode = code;
		mPassword = password;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		body.put("username", mUserName);
		body.put("target", mTarget);
		body.put("code", mCode);
		body.put("password", mPassword);
	}
}
