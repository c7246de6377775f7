/*
 * Builds the "findaccount" request: the common fields plus "target". Unlike the link and
 * password-change requests, it sends no uuid.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把关联到邮箱或手机的帐号名发送过去
 */
public class FindAccountRequest extends FlRequestBase {
	private String mTarget;

	public FindAccountRequest(DataCollection dataCollection, String target, GameInfo gameInfo) {
		super(dataCollection, "findaccount");
		mTarget = target;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		body.put("target", mTarget);
	}
}
