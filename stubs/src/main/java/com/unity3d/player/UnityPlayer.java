// Stand-in for Unity's UnityPlayer: the current activity and UnitySendMessage, which here logs
// each message and records it in messages as "object.method(message)" for the host to read.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static Activity currentActivity;

	/** What Unity received, oldest first. */
	public static final List<String> messages = new ArrayList<String>();

	public static void UnitySendMessage(String obj, String method, String msg) {
		String message = obj + "." + method + "(" + msg + ")";
		Log.i("UnityPlayer", "UnitySendMessage " + message);
		messages.add(message);
	}
}
