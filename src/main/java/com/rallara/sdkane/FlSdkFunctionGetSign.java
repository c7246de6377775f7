/*
 * Returns the sign string from the account info of a newly built FlGamePlatform to the script
 * side, at once and not through an event. On any exception the stack trace is printed and null is
 * returned.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;

public class FlSdkFunctionGetSign implements FREFunction {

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
			String str_sign;
			
			mUserAccountManager = new FlGamePlatform(context.getActivity(), info);
			str_sign = mUserAccountManager.getFlAccountInfo().getSign();
			// FREObject.newObject wraps the Java string as an ActionScript String for the return
			// value.
			retFREObject = FREObject.newObject(str_sign);
		}catch(Exception e){
			e.printStackTrace();
		}
		return retFREObject;
	}

}
