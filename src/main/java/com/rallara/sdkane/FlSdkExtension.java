/*
 * Serves as the entry point the AIR runtime uses for this extension. createContext sets the
 * VersionType flag and returns a new FlSdkContext, ignoring its context type argument.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.rallara.gameplatform.VersionType;

public class FlSdkExtension implements FREExtension {

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String arg0) {
		VersionType.getInstance().setIsANE(true);
		
		return new FlSdkContext();
	}

}
