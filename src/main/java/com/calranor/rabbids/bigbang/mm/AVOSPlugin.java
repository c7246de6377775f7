/*
 * Static hooks that initialize the analytics SDK with the app's credentials, start tracking, and
 * forward the hosting activity's pause and resume to it.
 */
package com.calranor.rabbids.bigbang.mm;

import android.app.Activity;
import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;

public class AVOSPlugin {
	
	private static final String AVOS_APP_ID = "YOUR_AVOS_APP_ID";
	private static final String AVOS_APP_KEY = "YOUR_AVOS_APP_KEY";
	
	public static void onStart(Context context) 
	{
	    //initializes the application
    	AVOSCloud.initialize(context, AVOS_APP_ID, AVOS_APP_KEY);
    	// The context must be an Activity, or this cast throws ClassCastException; its launching
    	// intent is recorded as the app-open event.
    	AVAnalytics.trackAppOpened(((Activity)context).getIntent());
    	AVAnalytics.updateOnlineConfig(context);
     	AVAnalytics.start(context.getApplicationContext());
     	AVAnalytics.setDebugMode(BuildConfig.DEBUG);
	}

	public static void onPause(Context context) {
		AVAnalytics.onPause(context);
	}

    public static void onResume(Context context) {
    	AVAnalytics.onResume(context);
	}	
	
}
