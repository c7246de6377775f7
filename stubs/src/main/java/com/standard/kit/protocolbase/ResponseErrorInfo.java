/*
 * Small working replacement of the network library that the SDK was built on: why a request got
 * no usable answer.
 */
package com.standard.kit.protocolbase;

public class ResponseErrorInfo {
	public String mErrorTips;

	public ResponseErrorInfo(String errorTips) {
		mErrorTips = errorTips;
	}
}
