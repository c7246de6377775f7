/*
 * Sends an activation request when the SDK starts, but only while ServiceInfo holds no uid. A
 * single eagerly created instance keeps the context and GameInfo from the latest initSDK call.
 * initSDK sets the screen orientation on every call before checking the uid. The instance itself
 * is the network callback, so the engine reports back to the three handlers below.
 */
package com.rallara.gameplatform;

import android.content.Context;
import android.text.TextUtils;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.game.ActiveUserRequest;
import com.fl.gamehelper.protocol.game.ActiveUserResponse;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

public class SDKInitializeManager implements NetDataCallBack {

	/**
	 * Created at class load. Its fields are overwritten by every initSDK call, so the last
	 * caller's context is the one used.
	 */
	private static SDKInitializeManager instance = new SDKInitializeManager();
	private Context mContext;
	private GameInfo mGameInfo;

	private SDKInitializeManager() {

	}

	public static SDKInitializeManager getInstance() {
		return instance;
	}

	public void initSDK(Context c, GameInfo gameInfo, boolean isScreenLand) {
		mContext = c;
		mGameInfo = gameInfo;
		ScreenManager.flSetScreenOrientation(c, isScreenLand);
		// 尚未激活时才发送激活请求
		if (TextUtils.isEmpty(ServiceInfo.getUid(mContext))) {
			requestActive(mGameInfo);
		}
	}

	/**
	 * Uses the field mGameInfo for the data collection and the parameter for the request; initSDK
	 * passes the same object to both.
	 */
	private void requestActive(GameInfo gameInfo) {
		NetDataEngine mDataEngine = new NetDataEngine(this, mContext);
		DataCollection mDataCollection = new DataCollection(mContext);
		mDataCollection.setmGameInfo(mGameInfo);

		ActiveUserRequest request = new ActiveUserRequest(mDataCollection, gameInfo);
		request.setmUrl(UrlDef.GAME_TEST_URL);
		mDataEngine.setmRequest(request);

		ActiveUserResponse activeResponse = new ActiveUserResponse(mDataCollection);
		mDataEngine.setmResponse(activeResponse);

		mDataEngine.connection();
	}

	@Override
	public void onResult(ResponseData response) {
		// This and the two error callbacks are empty, so activation outcomes are not reported.
	}

	@Override
	public void onProtocolError(ResponseData data) {
	}

	@Override
	public void onError(ResponseErrorInfo errorInfo) {
	}

}
