/*
 * Locks the screen to landscape or portrait. A context that isn't an Activity is ignored, since
 * only an Activity can request an orientation.
 */
package com.rallara.gameplatform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public class ScreenManager {
	/**
	 * 设置屏幕方向
	 * @param isScreenLand true 横屏，false 竖屏
	 */
	public static void flSetScreenOrientation(Context context, boolean isScreenLand) {
		if (context instanceof Activity) {
			((Activity) context).setRequestedOrientation(isScreenLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
