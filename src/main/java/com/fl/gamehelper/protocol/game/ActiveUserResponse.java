/*
 * Parses the activation answer by saving its "uid" string through ServiceInfo, so every later
 * request carries it.
 */
package com.fl.gamehelper.protocol.game;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.base.ServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活应答：保存服务器分配的 uid
 */
public class ActiveUserResponse extends FlResponseBase {
	public ActiveUserResponse(DataCollection dataCollection) {
		super(dataCollection);
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
		// getString throws JSONException when "uid" is missing, and then nothing is saved.
		ServiceInfo.saveUid(getContext(), body.getString("uid"));
	}
}
