/*
 * Sends the "activate" command with only the common fields, so the uid in its body is whatever is
 * stored before activation.
 */
package com.fl.gamehelper.protocol.game;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备激活，服务器分配 uid
 */
public class ActiveUserRequest extends FlRequestBase {
	public ActiveUserRequest(DataCollection dataCollection, GameInfo gameInfo) {
		super(dataCollection, "activate");
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
	}
}
