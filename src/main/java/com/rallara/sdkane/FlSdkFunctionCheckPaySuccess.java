/*
 * Asks the platform whether an order was paid and reports the result as a PAYCOMPLETE status
 * event. Arguments 0 to 3 configure the FlGamePlatform and argument 4 is the order id, so the
 * script must pass at least five values.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnPayListener;

public class FlSdkFunctionCheckPaySuccess implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];		
			info[0]= arg1[0].getAsString();
			info[1]= arg1[1].getAsString();
			info[2]= arg1[2].getAsString();
			info[3]= arg1[3].getAsString();
			String orderid = arg1[4].getAsString();
			
			mUserAccountManager = new FlGamePlatform(context.getActivity(),info);			
			mUserAccountManager.FlCheckPaySuccess(orderid,new FLOnPayListener (){
				@Override
				public void OnPayComplete(int s) {
					// The integer status is turned into a string because event levels are strings.
					// Status 1, for example, is sent as "1".
					context.dispatchStatusEventAsync(FlSdkEventNames.PAYCOMPLETE,""+s);
				}		
			});
		
		} catch (Exception e) {
			e.printStackTrace();
			// The toast text is the same as the one in FlSdkFunctionPayCenter, so the toast alone
			// doesn't show which handler failed.
			Toast.makeText(context.getActivity(), "pay error" + e, Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
