/*
 * Callbacks the account windows fire after a logout or after a completed account setting change.
 */
package com.rallara.gameplatform.listener;

public interface FLOnAccountManagerListener {
	void OnLogout();

	void OnSettingComplete();
}
