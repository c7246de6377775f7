/*
 * Parses the created order's id from "orderid". getOrderId returns null until parseBody has
 * succeeded.
 */
package com.fl.gamehelper.protocol.pay;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderResponse extends FlResponseBase {
	private String mOrderId;

	public PayOrderResponse(DataCollection dataCollection) {
		super(dataCollection);
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
		// getString throws if the key is missing, which fails the parse.
		mOrderId = body.getString("orderid");
	}

	public String getOrderId() {
		return mOrderId;
	}
}
