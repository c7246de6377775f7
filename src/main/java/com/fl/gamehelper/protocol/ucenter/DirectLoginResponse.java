/*
 * Adds nothing to LoginResponse, so the quick-login answer is read from "account" in the same way.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;

/**
 * 快速登录应答，帐号的解析和保存同 LoginResponse
 */
public class DirectLoginResponse extends LoginResponse {
	public DirectLoginResponse(DataCollection dataCollection) {
		super(dataCollection);
	}
}
