/*
 * Opens account management and reports the outcomes to the script side as status events. An
 * FlGamePlatform is built from four string arguments and the activity. Its FlAccountManage call
 * gets two listeners: one for logout and finished settings, one for login. Each callback
 * dispatches one FlSdkEventNames code.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;

public class FlSdkFunctionAccountManage implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];		
			info[0]= arg1[0].getAsString();
			info[1]= arg1[1].getAsString();
			info[2]= arg1[2].getAsString();
			info[3]= arg1[3].getAsString();
			
			mUserAccountManager = new FlGamePlatform(context.getActivity(),info);
			
			mUserAccountManager.FlAccountManage(new FLOnAccountManagerListener(){
				@Override
				public void OnLogout() {			
					context.dispatchStatusEventAsync(FlSdkEventNames.LOGINOUT, "");
				}

				@Override
				public void OnSettingComplete() {				
					context.dispatchStatusEventAsync(FlSdkEventNames.SUCCESSSETACCOUNT, "");
				}
				
			},new FLOnLoginListener(){
				@Override
				public void OnLoginCancel() {
				}

				@Override
				public void OnLoginComplete(String Uuid, String Sign,
											String Timestamp) {
					
					// Only the uuid reaches the script side, as the event's level string. Sign and
					// timestamp are not forwarded.
					context.dispatchStatusEventAsync(FlSdkEventNames.SUCCESSLOGIN, Uuid);
				}		
			});		
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including too few arguments, which raises an index exception, is
			// printed and shown as a short toast holding the exception text. Null is returned
			// after that.
			Toast.makeText(context.getActivity(), "账号管理 error" + e, Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
