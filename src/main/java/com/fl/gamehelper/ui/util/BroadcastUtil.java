/*
 * Sends the login-cancel broadcast with only its action set, so any receiver registered for that
 * action string gets it.
 */
package com.fl.gamehelper.ui.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {
	public static final String ACTION_LOGIN_CANCEL = "com.rallara.gameplatform.LOGINCANCEL";

	public static void sendLoginCancelBroadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION_LOGIN_CANCEL));
	}
}
