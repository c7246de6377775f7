/*
 * Logs in without showing a window. With no stored uid, it first sends an activation request and,
 * on success, a direct-login request; otherwise it sends the direct login straight away. Network
 * callbacks post messages to a Handler, which shows a toast or, on success, gives the login
 * listener the account's uuid, sign and timestamp.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.AccountInfo;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.game.ActiveUserRequest;
import com.fl.gamehelper.protocol.game.ActiveUserResponse;
import com.fl.gamehelper.protocol.ucenter.DirectLoginRequest;
import com.fl.gamehelper.protocol.ucenter.DirectLoginResponse;
import com.fl.gamehelper.ui.util.GLogUtils;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class LoginExNoPopWindow {

	private Context context;
	private GameInfo gameInfo;
	final FLOnLoginListener loginListener;
	
	public LoginExNoPopWindow(Context context, final GameInfo gameInfo,
			final FLOnLoginListener loginListener) {
		this.context = context;
		this.gameInfo = gameInfo;
		this.loginListener = loginListener;
		// Constructing the object starts the network requests right away.
		login();
	}

	private void login() {
		if (TextUtils.isEmpty(ServiceInfo.getUid(context))) {
			// 无用户登录过的
			requestActive(true);
		} else {
			directLoginNetRequest();
		}
	}

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so that thread needs one;
	 * codes 2003 and 20031 show a toast, 2019 marks login success.
	 */
	protected final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String tips = (String) msg.obj;
			switch (msg.what) {
			case 2003:
				TipToast.getToast(context).show(tips);
				break;
			case 20031:
				TipToast.getToast(context).showAtTop(
						tips);
				break;
			case 2019:
				// 得到uuid 信息等，设置给接口
				AccountInfo accountInfo = new AccountInfo(context);
				// Reads the account data saved by savePropertiesInfo, which runs before code 2019
				// is posted.
				loginListener.OnLoginComplete(accountInfo.getUuid(),
						accountInfo.getSign(),
						accountInfo.getTimestamp());
				// 登录后初始化
				new UiPublicFunctions().initializeAfterLogin(context,
						gameInfo);
				// 显示登录成功
				TipToast.getToast(context).showAtTop(
						tips);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Posting through the Handler moves UI work onto the Handler's thread, whichever thread the
	 * callback runs on.
	 */
	protected void showToastTips(int mWhat, String tips) {
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	/**
	 * 调用激活
	 * @param needLogin 激活成功后是否登录
	 */
	private void requestActive(final boolean needLogin) {
		NetDataEngine mDataEngine = new NetDataEngine(
				new NetDataCallBack() {
					@Override
					public void onResult(ResponseData resultObj) {
						// With needLogin false, a successful activation does nothing more.
						if (needLogin) {
							GLogUtils.d("lyx", "激活成功");
							directLoginNetRequest();
						}
					}

					@Override
					public void onError(ResponseErrorInfo error) {
						showToastTips(
								2003,
								error.mErrorTips);
					}

					@Override
					public void onProtocolError(ResponseData resultObj) {
						showToastTips(
								2003,
								resultObj.tips);
					}
				}, context);
		// Each request gets its own DataCollection holding the game info.
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);

		ActiveUserRequest request = new ActiveUserRequest(
				mDataCollection, gameInfo);
		// Both requests are sent to UrlDef.GAME_TEST_URL.
		request.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(request);

		ActiveUserResponse activeResponse = new ActiveUserResponse(
				mDataCollection);
		mDataEngine.setmResponse(activeResponse);
		mDataEngine.connection();
	}
	
	private void directLoginNetRequest() {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {

			@Override
			public void onResult(ResponseData resultObj) {
				// Any other result type is ignored, so neither the listener nor a toast is
				// triggered.
				if (resultObj instanceof DirectLoginResponse) {
					DirectLoginResponse _response = (DirectLoginResponse) resultObj;
					_response.savePropertiesInfo();
					_response.saveNickName();

					showToastTips(2019,
							_response.tips);
				}
			}

			@Override
			public void onError(ResponseErrorInfo error) {
				showToastTips(2003,
						error.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData resultObj) {
				showToastTips(2003,
						resultObj.tips);
			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);

		DirectLoginRequest mCurrentRequest = new DirectLoginRequest(
				mDataCollection, gameInfo);
		mCurrentRequest.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(mCurrentRequest);

		DirectLoginResponse mCurrentResponse = new DirectLoginResponse(
				mDataCollection);
		mDataEngine.setmResponse(mCurrentResponse);
		mDataEngine.connection();
	}

}
