/*
 * Small working replacement of the network library that the SDK was built on: an answer is one
 * JSON object with a result code (0 = success), its tips and the command's own fields.
 */
package com.standard.kit.protocolbase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseData {
	public int result;
	public String tips;

	/** Reads the command's own fields of a successful answer. */
	public abstract void parseBody(JSONObject body) throws JSONException;

	/** The text shown when there is no answer ({@code noAnswer}) or it can't be read. */
	public abstract String getErrorTips(boolean noAnswer);
}
