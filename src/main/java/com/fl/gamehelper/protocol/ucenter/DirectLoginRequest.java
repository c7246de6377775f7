/*
 * Builds the "directlogin" request, which has no fields of its own beyond the common client,
 * phone, uid and game parts.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录：本设备的快速帐号，没有时由服务器创建
 */
public class DirectLoginRequest extends FlRequestBase {
	public DirectLoginRequest(DataCollection dataCollection, GameInfo gameInfo) {
		super(dataCollection, "directlogin");
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
	}
}
