package com.rallara.sdkane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;

/**
 * Shows the platform toolbar on an FlGamePlatform built from four string arguments and the
 * activity. The attached listener forwards logout and finished settings as the LOGINOUT and
 * SUCCESSSETACCOUNT status events, the same codes FlSdkFunctionAccountManage uses.
 */
public class FlSdkFunctionShowToolBar implements FREFunction {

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
			
			mUserAccountManager.FlShowToolBar(new FLOnAccountManagerListener(){
				@Override
				public void OnLogout() {
					context.dispatchStatusEventAsync(FlSdkEventNames.LOGINOUT, "");					
				}		
				@Override
				public void OnSettingComplete() {
					context.dispatchStatusEventAsync(FlSdkEventNames.SUCCESSSETACCOUNT, "");
				}
			},3);
						
		}catch(Exception e){
			// Failures are only printed, with no toast, and the method then returns null as it
			// does on success.
			e.printStackTrace();
		}
		return retFREObject;
	}

}
