/*
 * Builds the "link" request from the common fields, the saved account's uuid, the target and the
 * verification code. The code comes from a SendCodeRequest made with an empty username to the same
 * target.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码，把当前帐号关联到邮箱或手机
 */
public class LinkAccountRequest extends FlRequestBase {
	private String mTarget;
	private String mCode;

	public LinkAccountRequest(DataCollection dataCollection, String target, String code, GameInfo gameInfo) {
		super(dataCollection, "link");
		mTarget = target;
		mCode = code;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// The uuid is read when the body is built.
		body.put("uuid", UserData.getUuid(mDataCollection.getmContext()));
		body.put("target", mTarget);
		body.put("code", mCode);
	}
}
