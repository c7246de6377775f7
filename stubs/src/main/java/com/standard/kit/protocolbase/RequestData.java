/*
 * Small working replacement of the network library that the SDK was built on: a request is one
 * JSON body posted to its URL.
 */
package com.standard.kit.protocolbase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestData {
	private String mUrl;

	public void setmUrl(String url) {
		mUrl = url;
	}

	public String getmUrl() {
		return mUrl;
	}

	public abstract JSONObject getBody() throws JSONException;
}
