/*
 * Initialises the SDK from four script-supplied strings. MetaData, built from the activity, turns
 * them into a GameInfo. The SDKInitializeManager singleton then receives that GameInfo with the
 * activity and the flag true. Failures are printed and shown as a toast, and null is always
 * returned.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.SDKInitializeManager;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.MetaData;

public class FlSdkFunctionInit implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			String[] info = new String[4];
			info[0] = arg1[0].getAsString();
			info[1] = arg1[1].getAsString();
			info[2] = arg1[2].getAsString();
			info[3] = arg1[3].getAsString();
			MetaData mData = new MetaData(context.getActivity());
			GameInfo gameInfo = mData.createGameInfo(info);
			// This handler builds no FlGamePlatform. It hands the prepared GameInfo to the shared
			// manager instance.
			SDKInitializeManager.getInstance().initSDK(context.getActivity(),gameInfo, true);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context.getActivity(), "init error " + e,Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
