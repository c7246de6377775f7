/*
 * Starts an asynchronous payment and reports its integer result as a PAYCOMPLETE status event. The
 * script passes nine values: four platform strings, then product name, amount, order id,
 * description and an extra string, in that order.
 */
package com.rallara.sdkane;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnPayListener;

public class FlSdkFunctionPayCenter implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {
			FlGamePlatform mUserAccountManager;
			String[] info = new String[4];
			info[0] = arg1[0].getAsString();
			info[1] = arg1[1].getAsString();
			info[2] = arg1[2].getAsString();
			info[3] = arg1[3].getAsString();
			String productsName = arg1[4].getAsString();
			// The amount must arrive as an ActionScript number. getAsInt throws on a wrong type,
			// and that aborts the call into the toast below.
			int amount = arg1[5].getAsInt();
			String cpOrderId = arg1[6].getAsString();
			String decrib = arg1[7].getAsString();
			String ext1 = arg1[8].getAsString();

			mUserAccountManager = new FlGamePlatform(context.getActivity(),
					info);

			// Returns at once. The outcome arrives later through OnPayComplete, not as this
			// function's return value.
			mUserAccountManager.FlUniPayAsyn(productsName, amount, cpOrderId,
					decrib, ext1, new FLOnPayListener() {
						@Override
						public void OnPayComplete(int s) {
							// The status is sent as its decimal string. A result of 0, for
							// example, arrives as "0" in the event level.
							context.dispatchStatusEventAsync(
									FlSdkEventNames.PAYCOMPLETE, "" + s);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context.getActivity(), "pay error" + e, Toast.LENGTH_SHORT).show();
		}
		return null;
	}
}
