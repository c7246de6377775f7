/*
 * Starts a login and turns its two outcomes into status events: SUCCESSLOGIN carrying the uuid, or
 * CANCELLOGIN with an empty level. Arguments 0 to 3 configure a new FlGamePlatform and argument 4
 * is the auto-login flag, so five values are required.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnLoginListener;

public class FlSdkFunctionLogin implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];
			info[0] = arg1[0].getAsString();
			info[1] = arg1[1].getAsString();
			info[2] = arg1[2].getAsString();
			info[3] = arg1[3].getAsString();

			// Argument 4 must be an ActionScript Boolean. getAsBool throws on another type, and
			// that ends in the catch block and its toast.
			Boolean isAutoLogin = arg1[4].getAsBool();

			mUserAccountManager = new FlGamePlatform(context.getActivity(),
					info);

			mUserAccountManager.FlLogin(isAutoLogin, new FLOnLoginListener() {
				@Override
				public void OnLoginComplete(String uuid, String sign,
						String tstamp) {
					context.dispatchStatusEventAsync(
							FlSdkEventNames.SUCCESSLOGIN, uuid);
				}

				@Override
				public void OnLoginCancel() {
					// This handler reports a cancelled login to the script side.
					// FlSdkFunctionLoginEx and FlSdkFunctionAccountManage leave cancellation
					// silent.
					context.dispatchStatusEventAsync(
							FlSdkEventNames.CANCELLOGIN, "");
				}
			});

		} catch (Exception e) {
			// Errors appear as a short toast with the exception text as well as a printed stack
			// trace.
			e.printStackTrace();
			Toast.makeText(context.getActivity(), "login error" + e,
					Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
