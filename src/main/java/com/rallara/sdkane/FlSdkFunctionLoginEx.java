/*
 * Runs FlLoginEx on an FlGamePlatform built from four string arguments and the activity. A
 * completed login is forwarded as a SUCCESSLOGIN status event whose level is the uuid. Unlike
 * FlSdkFunctionLogin, it takes no auto-login flag.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnLoginListener;

public class FlSdkFunctionLoginEx implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];
			info[0] = arg1[0].getAsString();
			info[1] = arg1[1].getAsString();
			info[2] = arg1[2].getAsString();
			info[3] = arg1[3].getAsString();

			mUserAccountManager = new FlGamePlatform(context.getActivity(),
					info);

			mUserAccountManager.FlLoginEx(new FLOnLoginListener() {
				@Override
				public void OnLoginComplete(String uuid, String sign,
						String tstamp) {
					context.dispatchStatusEventAsync(
							FlSdkEventNames.SUCCESSLOGIN, uuid);
				}

				@Override
				public void OnLoginCancel() {
				}
			});

		} catch (Exception e) {
			// Any exception is printed and shown as a short toast, and null is returned.
			e.printStackTrace();
			Toast.makeText(context.getActivity(), "快速登录 error" + e,
					Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
