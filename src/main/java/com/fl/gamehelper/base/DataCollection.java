/*
 * Builds the JSON part shared by every request: client edition, product, platform and language,
 * the phone model and padded SDK level, the device uid, and, once setmGameInfo has supplied a
 * GameInfo, the game's four ids. FlRequestBase.getBody starts from toJson and adds the command and
 * its own fields. Responses reach the Context through getmContext.
 */
package com.fl.gamehelper.base;

import android.content.Context;
import android.os.Build;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.base.ClientInfo;
import com.fl.gamehelper.base.info.base.PhoneInfo;
import com.fl.gamehelper.base.info.base.ServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个请求都带的公共字段：客户端、手机、设备 uid、游戏
 */
public class DataCollection {
	private Context mContext;
	private GameInfo mGameInfo;

	public DataCollection(Context context) {
		mContext = context;
	}

	/**
	 * Until this is called, toJson leaves out the "game" object.
	 */
	public void setmGameInfo(GameInfo gameInfo) {
		mGameInfo = gameInfo;
	}

	public Context getmContext() {
		return mContext;
	}

	public JSONObject toJson() throws JSONException {
		ClientInfo clientInfo = new ClientInfo(mContext);
		JSONObject client = new JSONObject();
		client.put("edition", clientInfo.getEditionID());
		client.put("product", clientInfo.getProductId());
		client.put("platform", clientInfo.getPlatformID());
		client.put("language", clientInfo.getSoftLanguage());

		JSONObject phone = new JSONObject();
		phone.put("model", Build.MODEL);
		phone.put("sdk", PhoneInfo.getSdkStr(Build.VERSION.SDK));

		JSONObject body = new JSONObject();
		body.put("client", client);
		body.put("phone", phone);
		// Read again on every call, so a uid saved by ActiveUserResponse shows up in every later
		// request body.
		body.put("uid", ServiceInfo.getUid(mContext));
		// 查询订单时没有游戏信息
		if (mGameInfo != null) {
			JSONObject game = new JSONObject();
			game.put("gameid", mGameInfo.getmGameId());
			game.put("coopid", mGameInfo.getmCoopId());
			game.put("gamekey", mGameInfo.getmGameKey());
			game.put("serverid", mGameInfo.getmServerId());
			body.put("game", game);
		}
		return body;
	}
}
