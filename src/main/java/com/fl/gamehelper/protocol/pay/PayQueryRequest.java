/*
 * Builds the "payquery" request from the common fields and the id of the order to look up.
 */
package com.fl.gamehelper.protocol.pay;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.info.GameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单的支付状态
 */
public class PayQueryRequest extends FlRequestBase {
	private String mOrderId;

	public PayQueryRequest(DataCollection dataCollection, String orderId, GameInfo gameInfo) {
		super(dataCollection, "payquery");
		mOrderId = orderId;
	}

	@Override
	protected void putFields(JSONObject body) throws JSONException {
		// The order id is this command's only field; any game data comes from the DataCollection.
		body.put("orderid", mOrderId);
	}
}
