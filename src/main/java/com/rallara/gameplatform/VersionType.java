/*
 * Keeps constant build flags and one mutable isAne flag in a lazily created singleton, logging
 * every read and write of that flag under the lyxane tag.
 */
package com.rallara.gameplatform;

import com.fl.gamehelper.ui.util.GLogUtils;

public final class VersionType {
	public static final boolean ISDEBUG = false;
	public static final String SDKTYPE = "CH";
	private boolean isAne = false;

	private static VersionType instance = null;

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized VersionType getInstance() {
		if (instance == null) {
			instance = new VersionType();
		}
		return instance;
	}

	public boolean getIsANE() {
		if (isAne) {
			 GLogUtils.d("lyxane", "IsAne");
			
		} else {
			GLogUtils.d("lyxane", "notAne");
		}
		return isAne;
	}

	public void setIsANE(boolean isAne) {
		this.isAne = isAne;
		if (isAne) {
			GLogUtils.d("lyxane", "setIsAne");
		} else {
			GLogUtils.d("lyxane", "setNotAne");
		}
	}

}
