/*
 * Builds the "thirdlogin" request from the seven profile values of a third-party account, each
 * sent under a lower-case key.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方帐号登录
 */
public class ThirdAuthLoginRequest extends FlRequestBase {
	private String[] mValues;

	public ThirdAuthLoginRequest(DataCollection dataCollection, String city, String gender, String profileImage,
			String province, String screenName, String sourceId, String uniqueId, GameInfo gameInfo) {
		super(dataCollection, "thirdlogin");
		// The order must match the keys array in putFields: index 0 is city and index 6 is
		// uniqueId.
		mValues = new String[] {city, gender, profileImage, province, screenName, sourceId, uniqueId};
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// Keys line up with mValues by index, so a new field goes at the same position in both
		// arrays.
		String[] keys = {"city", "gender", "profileimage", "province", "screenname", "sourceid", "uniqueid"};
		for (int i = 0; i < keys.length; i++) {
			body.put(keys[i], mValues[i]);
		}
	}
}
