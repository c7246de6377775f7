/*
 * Small working replacement of the network library that the SDK was built on: the callback of
 * one request.
 */
package com.standard.kit.protocolbase;

public interface NetDataCallBack {
	/** 结果码为 0 */
	void onResult(ResponseData aData);

	/** 服务器返回了非 0 的结果码 */
	void onProtocolError(ResponseData aData);

	/** 没有应答或应答无法解析 */
	void onError(ResponseErrorInfo aErrorInfo);
}
