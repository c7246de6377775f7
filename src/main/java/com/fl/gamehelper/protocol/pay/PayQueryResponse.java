/*
 * Reads the order's "status" as an int. getStatus returns 0 until parseBody has run, which is the
 * same value as unpaid.
 */
package com.fl.gamehelper.protocol.pay;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单状态：1 已支付，0 未支付
 */
public class PayQueryResponse extends FlResponseBase {
	private int mStatus;

	public PayQueryResponse(DataCollection dataCollection) {
		super(dataCollection);
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
		// getInt also accepts a numeric string and throws otherwise.
		mStatus = body.getInt("status");
	}

	public int getStatus() {
		return mStatus;
	}
}
