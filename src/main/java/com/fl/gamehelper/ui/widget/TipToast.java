/*
 * Shows a short Toast with the given text, centred on screen by show or at top centre by
 * showAtTop. getToast is the only way to get an instance and makes a new one per call.
 */
package com.fl.gamehelper.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示：show 显示在屏幕中间，showAtTop 显示在顶部
 */
public class TipToast {
	private Context mContext;

	private TipToast(Context context) {
		mContext = context;
	}

	public static TipToast getToast(Context context) {
		return new TipToast(context);
	}

	public void show(String tips) {
		show(tips, Gravity.CENTER);
	}

	public void showAtTop(String tips) {
		show(tips, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	}

	private void show(String tips, int gravity) {
		Toast toast = Toast.makeText(mContext, tips, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
