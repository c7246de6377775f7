/*
 * Starts account binding. It reads four strings from the script arguments, builds an
 * FlGamePlatform from them and the activity, and calls FlAccountBind with no listener.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;

public class FlSdkFunctionAccountBind implements FREFunction {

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
			
			mUserAccountManager = new FlGamePlatform(context.getActivity(),info);			
			mUserAccountManager.FlAccountBind();
						
		}catch(Exception e){
			e.printStackTrace();
		}
		// Null is returned on success and after a caught exception alike, so the script side gets
		// no result either way.
		return retFREObject;
	}

}
