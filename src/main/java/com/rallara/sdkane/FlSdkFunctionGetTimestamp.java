/*
 * Returns the timestamp string from the account info of a freshly built FlGamePlatform straight to
 * the caller. Four string arguments configure that platform object.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;

public class FlSdkFunctionGetTimestamp implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		FREObject retFREObject = null;
		
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];		
			info[0]= arg1[0].getAsString();
			info[1]= arg1[1].getAsString();
			info[2]= arg1[2].getAsString();
			info[3]= arg1[3].getAsString();
			
			String str_tstamp;
			
			mUserAccountManager = new FlGamePlatform(context.getActivity(), info);
			str_tstamp = mUserAccountManager.getFlAccountInfo().getTimestamp();
		
			retFREObject = FREObject.newObject(str_tstamp);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Stays null if any step throws, for example when fewer than four arguments arrive, so the
		// script receives no value.
		return retFREObject;
	}

}
