// Stand-in for Flurry's FlurryAgent (analytics): logs sessions and records whether one is active.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

	public static boolean sessionActive;
	private static boolean logEnabled;
	private static long continueSessionMillis;

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setContinueSessionMillis(long millis) {
		continueSessionMillis = millis;
	}

	/**
	 * Only sets the flag and may log; unlike Flurry, which starts an analytics session it reports,
	 * nothing is sent.
	 */
	public static void onStartSession(Context context, String apiKey) {
		sessionActive = true;
		if (logEnabled) {
			Log.i("FlurryAgent", "session begun, key " + apiKey + ", continues " + continueSessionMillis + " ms");
		}
	}

	public static void onEndSession(Context context) {
		sessionActive = false;
		if (logEnabled) {
			Log.i("FlurryAgent", "session ended");
		}
	}
}
