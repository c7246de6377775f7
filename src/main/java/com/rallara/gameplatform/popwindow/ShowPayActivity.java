/*
 * Reports an order's payment state (1 paid, 0 unpaid) to an FLOnPayListener in one of two ways.
 * The first constructor registers a PayStateReceiver on an action ending with a random token, then
 * starts FLSdkActivity with frmtype 1, the payment details and that token; the receiver
 * unregisters itself on the first broadcast and forwards paystate. The second constructor queries
 * an order serial with PayQueryRequest; the result or error goes through mHandler, which shows any
 * tip and then calls the listener, with errors always reported as 0.
 */
package com.rallara.gameplatform.popwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.pay.PayQueryRequest;
import com.fl.gamehelper.protocol.pay.PayQueryResponse;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnPayListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.security.SecureRandom;

/**
 * 支付：打开支付页（FLSdkActivity frmtype 1），由广播收到订单状态；或查询一个订单的状态。
 * 状态：1 已支付，0 未支付
 */
public class ShowPayActivity {
	/** PayCenter 发送支付结果的广播（后接随机标识） */
	static final String PAYSTATE_ACTION = "com.rallara.gameplatform.FLPayActivity.";

	private Context context;
	private FLOnPayListener payListener;

	public ShowPayActivity(Context context, GameInfo gameInfo, FLOnPayListener listener, int amount, String cporderid,
			String describe, String merpriv) {
		this.context = context;
		this.payListener = listener;
		// Masking clears the sign bit, so the token is a non-negative decimal string; only
		// broadcasts carrying this exact token reach the receiver.
		String timeStamp = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE);
		// The receiver is registered before the activity starts, so a result sent quickly is still
		// caught.
		context.registerReceiver(new PayStateReceiver(), new IntentFilter(PAYSTATE_ACTION + timeStamp));
		Intent intent = new Intent(context, FLSdkActivity.class); // 支付activity
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameinfo", gameInfo);
		intent.putExtras(bundle);
		intent.putExtra("frmtype", 1);
		intent.putExtra("amount", amount);
		intent.putExtra("cporderid", cporderid);
		intent.putExtra("describe", describe);
		intent.putExtra("merpriv", merpriv);
		intent.putExtra("timestamp", timeStamp);//广播标识（随机值）
		context.startActivity(intent);
	}

	public ShowPayActivity(Context context, String orderSerial, FLOnPayListener listener) {
		this.context = context;
		this.payListener = listener;
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				showPayState(((PayQueryResponse) aData).getStatus(), null);
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				// Protocol and network failures both report state 0, with their message shown
				// first.
				showPayState(0, aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showPayState(0, aErrorInfo.mErrorTips);
			}
		}, context);
		// 查询订单不需要游戏信息
		DataCollection mDataCollection = new DataCollection(context);
		PayQueryRequest request = new PayQueryRequest(mDataCollection, orderSerial, null);
		request.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(request);
		mDataEngine.setmResponse(new PayQueryResponse(mDataCollection));
		mDataEngine.connection();
	}

	private void showPayState(int state, String tips) {
		// The state travels as Message.what; tips is null on success, so no toast appears then.
		mHandler.sendMessage(mHandler.obtainMessage(state, tips));
	}

	// 网络回调在后台线程，回到主线程：有提示时先提示，再回调状态
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				TipToast.getToast(context).show((String) msg.obj);
			}
			payListener.OnPayComplete(msg.what);
		}
	};

	class PayStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Unregistering first means the receiver handles one broadcast only; a missing
			// paystate extra counts as 0.
			context.unregisterReceiver(this);
			payListener.OnPayComplete(intent.getIntExtra("paystate", 0));
		}
	}
}
