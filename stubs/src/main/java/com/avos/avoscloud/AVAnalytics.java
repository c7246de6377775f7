// Stand-in for AVOS Cloud's AVAnalytics: logs sessions and records whether one is active
// (started or resumed, not paused).
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AVAnalytics {

	public static boolean sessionActive;
	private static boolean debug;

	public static void trackAppOpened(Intent intent) {
		Log.i("AVAnalytics", "app opened by " + intent);
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void start(Context context) {
		sessionActive = true;
		Log.i("AVAnalytics", "session begun");
	}

	public static void setDebugMode(boolean on) {
		debug = on;
	}

	public static void onPause(Context context) {
		sessionActive = false;
		Log.i("AVAnalytics", "session paused" + (debug ? " (debug)" : ""));
	}

	public static void onResume(Context context) {
		sessionActive = true;
		Log.i("AVAnalytics", "session resumed" + (debug ? " (debug)" : ""));
	}
}
