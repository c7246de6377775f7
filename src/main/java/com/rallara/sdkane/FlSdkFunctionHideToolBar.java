/*
 * Hides the platform toolbar. It builds an FlGamePlatform from four string arguments and the
 * activity, then calls FlHideToolBar.
 */
package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;

public class FlSdkFunctionHideToolBar implements FREFunction {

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
			mUserAccountManager.FlHideToolBar();
						
		}catch(Exception e){
			e.printStackTrace();
		}
		// Always null. A failure is only printed, unlike FlSdkFunctionShowToolBar's callbacks,
		// which raise events.
		return retFREObject;
	}

}
