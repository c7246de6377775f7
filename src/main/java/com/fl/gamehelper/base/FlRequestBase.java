/*
 * Base for every request. getBody takes the common fields from DataCollection, adds "cmd", then
 * lets the subclass add its own fields.
 */
package com.fl.gamehelper.base;

import com.standard.kit.protocolbase.RequestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求：命令名、公共字段和自己的字段组成一个 JSON 对象
 */
public abstract class FlRequestBase extends RequestData {
	protected DataCollection mDataCollection;
	private String mCommand;

	public FlRequestBase(DataCollection dataCollection, String command) {
		mDataCollection = dataCollection;
		mCommand = command;
	}

	@Override
	public JSONObject getBody() throws JSONException {
		JSONObject body = mDataCollection.toJson();
		body.put("cmd", mCommand);
		// Runs last, so a subclass key that has the same name as a common key replaces it.
		putFields(body);
		return body;
	}

	protected abstract void putFields(JSONObject body) throws JSONException;
}
