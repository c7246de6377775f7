/*
 * Starts an analytics session when the activity starts and ends it when it stops, with logging
 * turned on.
 */
package com.calranor.rabbids.bigbang.mm;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class FlurryPlugin {

	private static final String FLURRY_API_KEY  = "YOUR_FLURRY_API_KEY";
	/**
	 * Session continuation window in milliseconds: 60000 ms is 60 s.
	 */
	private static final int continueSessionMillis = 60000;
	
    public static void onStart(Context context) {
    	
        FlurryAgent.setLogEnabled(true); //开启Log
        FlurryAgent.setContinueSessionMillis(continueSessionMillis); //设置session超时时间

        //开启Analytics
        FlurryAgent.onStartSession(context, FLURRY_API_KEY);
	}
    
	public static void onStop(Context context) {
		FlurryAgent.onEndSession(context); 
	}
}
