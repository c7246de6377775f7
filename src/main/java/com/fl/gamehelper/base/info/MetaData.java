/*
 * Makes a GameInfo either from an array of four strings in GameInfo order, or from the
 * application's manifest meta-data read under the FL_ keys in that same order.
 */
package com.fl.gamehelper.base.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从初始化参数或 AndroidManifest.xml 的 meta-data 生成 GameInfo
 */
public class MetaData {
	private static final String[] KEYS = {"FL_GAMEID", "FL_COOPID", "FL_GAMEKEY", "FL_SERVERID"};
	private Context mContext;

	public MetaData(Context context) {
		mContext = context;
	}

	/**
	 * The array needs at least four entries; only the first four are used.
	 */
	public GameInfo createGameInfo(String[] args) {
		return new GameInfo(args[0], args[1], args[2], args[3]);
	}

	public GameInfo createGameInfo() {
		String[] args = new String[KEYS.length];
		try {
			Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			for (int i = 0; i < KEYS.length; i++) {
				// aapt 把数字存成 Integer，所以不用 getString
				args[i] = String.valueOf(metaData.get(KEYS[i]));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, the trace is printed and all four values stay null in
			// the returned GameInfo.
			e.printStackTrace();
		}
		return createGameInfo(args);
	}
}
