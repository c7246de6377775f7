/*
 * Bridges the billing SDK to the Unity game. The constructor sets app info and starts
 * initialization, with itself as listener. The static charge and checkPayStatus methods look up a
 * pay code by index and call the SDK, and the callbacks send results back to Unity as strings.
 * Everything is held in static fields, so the constructor must run before either static method.
 */
package com.calranor.rabbids.bigbang.mm;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMPlugin implements OnPurchaseListener{
	
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	private static final String TAG = "MMPlugin";
	/**
	 * Set by the constructor; the static methods pass it to the SDK so that callbacks reach that
	 * instance.
	 */
	private static OnPurchaseListener mmListener;
	private static boolean finishInit = false;
	private static Context context;
	public static Purchase purchase;
	/**
	 * Indexed by the type argument of charge and checkPayStatus; an index outside 0..6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] payCodes = new String[] {
        "30000835449103",
        "30000835449104",
        "30000835449105",
        "30000835449106",
        "30000835449107",
        "30000835449101",
        "30000835449102"
    };

	/**
     * 初始化计费SDK，设置应用信息并开始初始化
     */
	public MMPlugin(Context context) {
		MMPlugin.context = context;
		mmListener = this;
		purchase = Purchase.getInstance();
		 // Each step has its own try block, so a failure while setting app info is only logged and
		 // init is still attempted.
		 try {
             purchase.setAppInfo(APPID, APPKEY);
         } catch (Exception e) {
             e.printStackTrace();
         }

         try {
             purchase.init(context, this);
         } catch (Exception e) {
             e.printStackTrace();
         }
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onInitFinish(int code) {
		Log.i(TAG, "Init finish, status code = " + code);
        finishInit = true;
	}

    /**
     * 计费完成后把结果以"交易流水号|结果"的形式发给Unity
     */
	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.i(TAG, "billing finish, status code = " + code);
        // "-1" stays when info is null, so a cancel with no info sends "-1|CANCELED"; a map with
        // no TradeID key gives "null|...".
        String tradeID = "-1";
        if (info != null) {
        	 tradeID = (String) info.get("TradeID");
        }
        String result = tradeID + "|";
        // Only 102 counts as success and only 401 as cancel; any other code reports FAILED.
        if (code == 102)
        {
        	result += "SUCCESSED";
        }
        else if (code == 401)
        {
          	result += "CANCELED";
        }
        else {
           result += "FAILED";
        }
        Log.i(TAG, result);
        Unity3DUtils.unitySendMessage("MMPluginMsgHandler", "onChargeResult", result);
		
	}

    /**
     * 查询完成后把结果发给Unity
     */
	@Override
	public void onQueryFinish(int code, HashMap info) {
		
		Log.i(TAG, "license finish, status code = " + code);

		String preMsgCode = "FAILED";
        // Only 101 counts as a successful query.
        if (code == 101)
        	preMsgCode = "SUCCESSED";
        Log.i(TAG, preMsgCode);
        Unity3DUtils.unitySendMessage("MMPluginMsgHandler", "onChargeCheckResult", preMsgCode);
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		
	}
	
	public static void charge(final String orderId, int type, int amount)
	{
       // 计费点ID
		final String paycode = payCodes[type];
     
      // The order is placed on the UI thread of Unity's current activity, so charge returns before
      // the order runs.
      Unity3DUtils.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				purchase.order(context, paycode, mmListener);
				Log.i(TAG, "charge:" + paycode);
				
			}
		});
	
	}
	
	public static void checkPayStatus(int type, String orderId)
	{
		Log.i(TAG, "checkPayStatus");

		String paycode = payCodes[type];
		purchase.query(context, paycode, orderId, mmListener);
		Log.d(TAG, "MMquery for order:" + orderId);
	}
}
