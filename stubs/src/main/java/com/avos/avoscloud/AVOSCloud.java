// Stand-in for AVOS Cloud's AVOSCloud: records the app it was initialised for.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVOSCloud {

	public static String appId;

	public static void initialize(Context context, String id, String key) {
		appId = id;
		Log.i("AVOSCloud", "initialized " + id);
	}
}
