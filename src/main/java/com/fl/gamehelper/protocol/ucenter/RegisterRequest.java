/*
 * Sends "register" with the same username and password fields as LoginRequest and nothing more.
 */
package com.fl.gamehelper.protocol.ucenter;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;

/**
 * 注册新帐号
 */
public class RegisterRequest extends LoginRequest {
	public RegisterRequest(DataCollection dataCollection, String userName, String password, GameInfo gameInfo) {
		super(dataCollection, "register", userName, password);
	}
}
