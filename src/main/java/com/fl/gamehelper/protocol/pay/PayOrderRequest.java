/*
 * Builds the "payorder" request: the common fields plus the saved account's uuid, the amount as a
 * JSON number, the game's own order id, the description and the merpriv text.
 */
package com.fl.gamehelper.protocol.pay;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成支付订单
 */
public class PayOrderRequest extends FlRequestBase {
	private int mAmount;
	private String mCpOrderId;
	private String mDescribe;
	private String mMerpriv;

	public PayOrderRequest(DataCollection dataCollection, int amount, String cpOrderId, String describe,
			String merpriv, GameInfo gameInfo) {
		super(dataCollection, "payorder");
		mAmount = amount;
		mCpOrderId = cpOrderId;
		mDescribe = describe;
		mMerpriv = merpriv;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// The uuid is read from UserData when the body is built, not when the request object is
		// created.
		body.put("uuid", UserData.getUuid(mDataCollection.getmContext()));
		body.put("amount", mAmount);
		body.put("cporderid", mCpOrderId);
		body.put("describe", mDescribe);
		body.put("merpriv", mMerpriv);
	}
}
