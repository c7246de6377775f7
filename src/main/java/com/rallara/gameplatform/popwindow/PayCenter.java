/*
 * Payment flow driven by a host Activity. onCreate reads the amount and order details from the
 * Intent and asks the server for an order. When the order id arrives through mHandler, showPayPage
 * replaces the Activity's content with a window holding a WebView on the pay page. If the order
 * request fails, a toast is shown and the Activity finishes. When onPause is told the Activity is
 * finishing, it broadcasts a pay state on an action suffixed with the intent's timestamp: 0 when
 * no order exists, otherwise the state ShowPayActivity reports for the order.
 */
package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.pay.PayOrderRequest;
import com.fl.gamehelper.protocol.pay.PayOrderResponse;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnPayListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 支付页（FLSdkActivity frmtype 1）：生成订单，在窗口里的 WebView 显示支付页，
 * 关闭时查询订单状态并广播给 ShowPayActivity
 */
public class PayCenter implements PopWindowInterface {
	private Activity activity;
	/**
	 * Suffix for the broadcast action, so the result goes out on an action specific to this
	 * payment's timestamp.
	 */
	private String timeStamp;
	/**
	 * Stays null until the server returns an order; onPause reads null as unpaid.
	 */
	private String orderId;

	public void onCreate(Activity activity, Intent intent) {
		this.activity = activity;
		timeStamp = intent.getStringExtra("timestamp");
		GameInfo gameInfo = (GameInfo) intent.getSerializableExtra("gameinfo");
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				showToastTips(1, ((PayOrderResponse) aData).getOrderId());
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showToastTips(2003, aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showToastTips(2003, aErrorInfo.mErrorTips);
			}
		}, activity);
		DataCollection mDataCollection = new DataCollection(activity);
		mDataCollection.setmGameInfo(gameInfo);
		// The amount defaults to 0 when the extra is missing, and the string extras are passed
		// through as given.
		PayOrderRequest request = new PayOrderRequest(mDataCollection, intent.getIntExtra("amount", 0),
				intent.getStringExtra("cporderid"), intent.getStringExtra("describe"),
				intent.getStringExtra("merpriv"), gameInfo);
		request.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(request);
		mDataEngine.setmResponse(new PayOrderResponse(mDataCollection));
		mDataEngine.connection();
	}

	public void onPause(boolean finishing) {
		// Ordinary pauses are ignored, and the state is reported only when finishing is true.
		if (!finishing) {
			return;
		}
		if (orderId == null) {// 没有订单：未支付
			sendPayState(0);
			return;
		}
		// ShowPayActivity is given the order id, and the state it calls back with is forwarded as
		// the broadcast.
		new ShowPayActivity(activity, orderId, new FLOnPayListener() {
			@Override
			public void OnPayComplete(int state) {
				sendPayState(state);
			}
		});
	}

	private void sendPayState(int state) {
		// The action is PAYSTATE_ACTION followed directly by the timestamp, e.g. timestamp 123
		// appends 123. The paystate extra is 1 for paid or 0 for unpaid.
		Intent intent = new Intent(ShowPayActivity.PAYSTATE_ACTION + timeStamp);
		intent.putExtra("paystate", state);
		activity.sendBroadcast(intent);
	}

	// 订单号到后在窗口里显示支付页
	private void showPayPage() {
		float scale = UiPublicFunctions.getScale(activity);
		BasePopWindow baseWindow = new BasePopWindow(activity, scale, true, false, true, this);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());// 页面跳转留在 WebView 里
		RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The top margin of 100 scaled units keeps the page below the window's top area, which is
		// 200 px at scale 2.
		webParams.setMargins((int) (20 * scale), (int) (100 * scale), (int) (20 * scale), (int) (20 * scale));
		baseWindow.addView(webView, webParams);
		// The pay page URL is the fixed base followed directly by the order id.
		webView.loadUrl(UrlDef.PAY_WAP_URL + orderId);
		// Replaces the whole Activity content with the centred 610 by 550 window instead of
		// opening a PopupWindow.
		activity.setContentView(baseWindow,
				new FrameLayout.LayoutParams((int) (610 * scale), (int) (550 * scale), Gravity.CENTER));
	}

	/**
	 * Also carries the order id to the handler under code 1, not only tips.
	 */
	protected void showToastTips(int mWhat, String tips) {
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 carries the new order id in obj.
			case 1: // 订单生成
				orderId = (String) msg.obj;
				showPayPage();
				break;
			case 2003: // 订单失败：提示，关闭（onPause 报未支付）
				TipToast.getToast(activity).show((String) msg.obj);
				activity.finish();
				break;
			}
		}
	};

	/**
	 * Empty because the window is built with its back-button flag set to false.
	 */
	@Override
	public void backbuttonclick() {
	}

	@Override
	public void closewindow() {
		// Finishing the Activity makes the host's onPause with finishing true report the pay
		// state.
		activity.finish();
	}
}
