// Stand-in for the Adobe AIR runtime's FREContext: the extension's functions, the activity and
// status events back to ActionScript. The host (a test or example playing AIR) sets the activity
// and hears the events through setActivity and setStatusListener.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public abstract class FREContext {

	/** The host's ear for status events (ActionScript's StatusEvent: code and level). */
	public interface StatusListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusListener statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	public void dispatchStatusEventAsync(final String code, final String level) {
		Log.i("FREContext", "status event " + code + " " + level);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null) {
					statusListener.onStatusEvent(code, level);
				}
			}
		});
	}
}
