/*
 * Builds the "accountrecords" request, which has no fields of its own beyond the common client,
 * phone, uid and game parts.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本设备登录过的帐号列表
 */
public class AccountRecordRequest extends FlRequestBase {
	public AccountRecordRequest(DataCollection dataCollection, GameInfo gameInfo) {
		super(dataCollection, "accountrecords");
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
	}
}
