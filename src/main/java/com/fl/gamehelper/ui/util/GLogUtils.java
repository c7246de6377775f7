/*
 * Writes debug log lines only when VersionType.ISDEBUG is true.
 */
package com.fl.gamehelper.ui.util;

import android.util.Log;

import com.rallara.gameplatform.VersionType;

public class GLogUtils {
	public static void d(String tag, String msg) {
		if (VersionType.ISDEBUG) {
			Log.d(tag, msg);
		}
	}
}
