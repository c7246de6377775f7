/*
 * Pads the SDK level text for the phone part of each request.
 */
package com.fl.gamehelper.base.info.base;

public class PhoneInfo {
	/** 系统版本号补足两位，如 "9" 为 "09" */
	public static String getSdkStr(String sdk) {
		// An empty input gives "0"; three or more digits pass through unchanged.
		return sdk.length() < 2 ? "0" + sdk : sdk;
	}
}
