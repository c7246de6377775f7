/*
 * Reads the "account" object from an answer and stores it on request. savePropertiesInfo copies
 * the account's fields into a PropertiesInfo and writes it through UserData, and saveNickName
 * stores "flnickname". parseBody must run first, or both save methods meet a null account.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带帐号的应答（登录、快速登录、第三方登录、注册、绑定、关联）共用的解析和保存
 */
public class LoginResponse extends FlResponseBase {
	private JSONObject mAccount;

	public LoginResponse(DataCollection dataCollection) {
		super(dataCollection);
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
		mAccount = body.getJSONObject("account");
	}

	public void savePropertiesInfo() {
		// Starts from the stored values. Every field listed below is replaced, while isChecked
		// keeps its stored value.
		PropertiesInfo info = new PropertiesInfo(getContext());
		info.username = mAccount.optString("username");
		info.uuid = mAccount.optString("uuid");
		info.accountType = mAccount.optString("accounttype");
		// Missing keys become empty text, except sourceid, which defaults to "0".
		info.sourceid = mAccount.optString("sourceid", "0");
		info.stauts = mAccount.optString("stauts");
		info.accountBound = mAccount.optString("accountbound");
		info.sign = mAccount.optString("sign");
		info.timestamp = mAccount.optString("timestamp");
		UserData.putPropertiesInfo(getContext(), info);
	}

	public void saveNickName() {
		UserData.setFLNickname(getContext(), mAccount.optString("flnickname"));
	}
}
