/*
 * Builds the "bind" request by reusing LoginRequest's username and password fields and adding the
 * uuid of the saved account being bound.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给当前的快速或第三方帐号设置帐号名和密码
 */
public class BindAccountRequest extends LoginRequest {
	public BindAccountRequest(DataCollection dataCollection, String userName, String password, GameInfo gameInfo) {
		super(dataCollection, "bind", userName, password);
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// Calls super first so the login fields are in place before uuid is added.
		super.putFields(body);
		body.put("uuid", UserData.getUuid(mDataCollection.getmContext()));
	}
}
