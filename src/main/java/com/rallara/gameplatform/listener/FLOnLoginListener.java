/*
 * Reports a login's outcome: OnLoginComplete with the Uuid, Sign and Timestamp strings, or
 * OnLoginCancel.
 */
package com.rallara.gameplatform.listener;

public interface FLOnLoginListener {
	void OnLoginComplete(String Uuid, String Sign, String Timestamp);

	void OnLoginCancel();
}
