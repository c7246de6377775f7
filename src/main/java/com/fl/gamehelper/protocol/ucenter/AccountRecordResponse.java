/*
 * Parses the "accounts" array of strings into AccountRecord objects, keeping the array's order.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本设备登录过的帐号，最近的在前
 */
public class AccountRecordResponse extends FlResponseBase {
	/**
	 * Starts empty and parsing appends to it, so parsing twice repeats the entries.
	 */
	private ArrayList<AccountRecord> mAccountRecord = new ArrayList<AccountRecord>();

	public AccountRecordResponse(DataCollection dataCollection) {
		super(dataCollection);
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
		JSONArray accounts = body.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			// getString also turns a non-string element into text.
			mAccountRecord.add(new AccountRecord(accounts.getString(i)));
		}
	}

	/**
	 * Returns the list itself, so callers share it and can change it.
	 */
	public ArrayList<AccountRecord> getAccountRecord() {
		return mAccountRecord;
	}
}
