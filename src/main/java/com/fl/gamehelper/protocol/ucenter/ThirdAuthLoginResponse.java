/*
 * Reads the third-party login answer exactly as LoginResponse does.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;

/**
 * 第三方登录应答，帐号的解析和保存同 LoginResponse
 */
public class ThirdAuthLoginResponse extends LoginResponse {
	public ThirdAuthLoginResponse(DataCollection dataCollection) {
		super(dataCollection);
	}
}
