/*
 * Builds the "changepassword" request from the common fields, the stored uuid of the current
 * account, and the old and new passwords, both sent as given.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改当前帐号的密码
 */
public class ChangePasswordRequest extends FlRequestBase {
	private String mOldPassword;
	private String mNewPassword;

	public ChangePasswordRequest(DataCollection dataCollection, String oldPassword, String newPassword, GameInfo gameInfo) {
		super(dataCollection, "changepassword");
		mOldPassword = oldPassword;
		mNewPassword = newPassword;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// The uuid comes from UserData when the body is built, so it matches whichever account is
		// saved at that moment.
		body.put("uuid", UserData.getUuid(mDataCollection.getmContext()));
		body.put("oldpassword", mOldPassword);
		body.put("newpassword", mNewPassword);
	}
}
