/*
 * Holds one account name for display in the account records list.
 */
package com.fl.gamehelper.protocol.ucenter;

public class AccountRecord {
	private String mShowName;

	public AccountRecord(String showName) {
		mShowName = showName;
	}

	public String getmShowName() {
		return mShowName;
	}
}
