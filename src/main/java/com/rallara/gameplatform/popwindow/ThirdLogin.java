/*
 * Runs a third-party sign-in inside the hosting activity and reports the outcome by broadcast.
 * onCreate builds the broadcast action from the intent's timestamp extra and starts ThirdSignIn. A
 * null id finishes the activity; any other id is stored and sent in a ThirdAuthLoginRequest.
 * Success saves the response data, broadcasts "ok" with the tips and finishes; errors show a toast
 * and finish. onPause relies on the activity and action set in onCreate, so onCreate must come
 * first.
 */
package com.rallara.gameplatform.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginRequest;
import com.fl.gamehelper.protocol.ucenter.ThirdAuthLoginResponse;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import stub.signin.ThirdSignIn;

/**
 * 第三方登录（FLSdkActivity frmtype 0）：第三方给出帐号 id 后登录，结果广播给登录窗口
 */
public class ThirdLogin {
	private Activity activity;
	private String action;
	private Handler mHandler = new Handler();

	public void onCreate(final Activity activity, Intent intent) {
		this.activity = activity;
		final int thirdid = intent.getIntExtra("thirdid", 0);
		final GameInfo gameInfo = (GameInfo) intent.getSerializableExtra("gameinfo");
		// A receiver must listen on exactly this prefix plus the timestamp token to get the
		// results.
		action = "com.rallara.gameplatform.FLThirdLoginActivity." + intent.getStringExtra("timestamp");
		ThirdSignIn.signIn(activity, thirdid, new ThirdSignIn.Callback() {
			@Override
			public void onSignIn(String id) {
				// A null id means the user cancelled; the activity finishes without any request.
				if (id == null) {// 取消
					activity.finish();
					return;
				}
				SinaTokenKeeper.keepAccountId(activity, id);
				requestThirdAuthLogin(thirdid, id, gameInfo);
			}
		});
	}

	private void requestThirdAuthLogin(int thirdid, String id, GameInfo gameInfo) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				final ThirdAuthLoginResponse thirdAuthLoginResponse = (ThirdAuthLoginResponse) aData;
				// The data is saved on the callback thread before the post, so it is stored before
				// the "ok" broadcast goes out.
				thirdAuthLoginResponse.savePropertiesInfo();
				thirdAuthLoginResponse.saveNickName();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// "ok" is sent before finish, so the receiver gets the result ahead of the
						// "closed" broadcast that follows from onPause.
						sendLoginState("ok", thirdAuthLoginResponse.tips);
						activity.finish();
					}
				});
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				showErrorAndFinish(aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo aErrorInfo) {
				showErrorAndFinish(aErrorInfo.mErrorTips);
			}
		}, activity);
		DataCollection mDataCollection = new DataCollection(activity);
		mDataCollection.setmGameInfo(gameInfo);
		// Only the third-party type, as decimal text, and the account id are filled; the other
		// text fields are empty.
		ThirdAuthLoginRequest request = new ThirdAuthLoginRequest(mDataCollection, "", "", "", "", "", String.valueOf(thirdid), id, gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		mDataEngine.setmResponse(new ThirdAuthLoginResponse(mDataCollection));
		mDataEngine.connection();
	}

	private void showErrorAndFinish(final String tips) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				TipToast.getToast(activity).show(tips);
				activity.finish();
			}
		});
	}

	private void sendLoginState(String state, String tips) {
		Intent intent = new Intent(action);
		intent.putExtra("loginstate", state);
		intent.putExtra("tips", tips);
		activity.sendBroadcast(intent);
	}

	public void onPause(boolean finishing) {
		// Sent only when the activity is finishing, so a temporary pause does not signal closure.
		if (finishing) {// 登录窗口收到后注销广播接收器
			sendLoginState("closed", "");
		}
	}
}
