/*
 * Holds the four game identifiers that DataCollection puts into the "game" object of each request.
 * No setters are provided, so the values are fixed at construction.
 */
package com.fl.gamehelper.base.info;

import java.io.Serializable;

/**
 * 游戏信息：游戏id、合作方id、游戏key、服务器id，顺序与初始化参数一致
 */
public class GameInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mGameId;
	private String mCoopId;
	private String mGameKey;
	private String mServerId;

	/**
	 * Leaves all four fields null.
	 */
	public GameInfo() {
	}

	public GameInfo(String gameId, String coopId, String gameKey, String serverId) {
		mGameId = gameId;
		mCoopId = coopId;
		mGameKey = gameKey;
		mServerId = serverId;
	}

	public String getmGameId() {
		return mGameId;
	}

	public String getmCoopId() {
		return mCoopId;
	}

	public String getmGameKey() {
		return mGameKey;
	}

	public String getmServerId() {
		return mServerId;
	}
}
