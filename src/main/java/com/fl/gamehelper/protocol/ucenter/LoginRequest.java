/*
 * Builds requests that carry a username and password. The public constructor fixes the command to
 * "login", while the protected one lets RegisterRequest and BindAccountRequest pass their own
 * command.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号密码登录；注册、绑定也发送帐号和密码
 */
public class LoginRequest extends FlRequestBase {
	private String mUserName;
	private String mPassword;

	public LoginRequest(DataCollection dataCollection, String userName, String password, GameInfo gameInfo) {
		this(dataCollection, "login", userName, password);
	}

	/**
	 * Subclasses choose the command here; both texts are sent exactly as given.
	 */
	protected LoginRequest(DataCollection dataCollection, String command, String userName, String password) {
		super(dataCollection, command);
		mUserName = userName;
		mPassword = password;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		body.put("username", mUserName);
		body.put("password", mPassword);
	}
}
