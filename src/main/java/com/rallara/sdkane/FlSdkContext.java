/*
 * Supplies the extension context whose function table links each name string called from
 * ActionScript to one FREFunction handler in this package. FlSdkExtension.createContext creates
 * it, and the AIR runtime reads the table through getFunctions.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.rallara.gameplatform.VersionType;

import java.util.HashMap;
import java.util.Map;

public class FlSdkContext extends FREContext {

	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Sets the same VersionType flag that FlSdkExtension.createContext sets, so it is set
		// again each time the table is built.
		VersionType.getInstance().setIsANE(true);
		
		Map<String, FREFunction> map = new HashMap<String, FREFunction>();
		// Each key must match exactly the string the ActionScript side passes. A fresh map, with a
		// new handler instance per entry, is built on every call.
		map.put("FlSdkFuncitonInit", new FlSdkFunctionInit());
		map.put("FlSdkFuncitonLogin", new FlSdkFunctionLogin());
		map.put("FlSdkFuncitonLoginEx", new FlSdkFunctionLoginEx());
		map.put("FlSdkFuncitonPayCenter", new FlSdkFunctionPayCenter());
		map.put("FlSdkFuncitonCheckPaySuccess", new FlSdkFunctionCheckPaySuccess());
		map.put("FlSdkFuncitonAccountManage", new FlSdkFunctionAccountManage());
		map.put("FlSdkFuncitonGetUuid", new FlSdkFunctionGetUuid());
		map.put("FlSdkFuncitonGetSign", new FlSdkFunctionGetSign());
		map.put("FlSdkFuncitonGetUserState", new FlSdkFunctionGetUserState());
		map.put("FlSdkFuncitonGetTimestamp", new FlSdkFunctionGetTimestamp());
		map.put("FlSdkFuncitonShowToolBar", new FlSdkFunctionShowToolBar());
		map.put("FlSdkFuncitonHideToolBar", new FlSdkFunctionHideToolBar());
		map.put("FlSdkFuncitonAccountBind", new FlSdkFunctionAccountBind());
		
		return map;
	}

}
