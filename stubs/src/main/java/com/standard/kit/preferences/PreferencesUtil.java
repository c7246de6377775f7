/*
 * Small working replacement of the preferences helper that the SDK was built on: string values in
 * one SharedPreferences file.
 */
package com.standard.kit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	private final SharedPreferences mPreferences;

	public PreferencesUtil(Context context, String name) {
		mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}
}
