package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow.OnDismissListener;

import com.fl.gamehelper.base.info.GameInfo;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.rallara.gameplatform.listener.FLOnPayListener;

// SKELETON: body to be written
public class SecuritySettingPopWindow {
	public SecuritySettingPopWindow(Context context, GameInfo gameInfo, FLOnAccountManagerListener accountManagerListener,
			PopWindowInterface listener) {
	}
}
