/*
 * Holds the server URLs, each computed once when the class initialises. The portal base is picked
 * from VersionType.SDKTYPE and can be replaced by the system property flsdk.portal.url. The
 * agreement page is picked from UiStringValues.LANGUAGECODE. The other pages use fixed addresses.
 */
package com.fl.gamehelper.protocol;

import com.rallara.gameplatform.VersionType;
import com.rallara.gameplatform.popwindow.UiStringValues;

public class UrlDef {
	// 正式地址
	public static final String GAME_TEST_URL = getUrl();// 游戏接口

	/**
	 * Must stay below GAME_TEST_URL, since an earlier static initialiser would copy null.
	 */
	public static final String UCENTER_TEST_URL = 	UrlDef.GAME_TEST_URL;

	/* 工具栏内容页 */
	public static final String RALLARA_TOOLBAR_CONTENT_URL = "http://page.gameportal.example/gamesdk_page/sdktool/main.html";

	/* 充值接口 */
	public static final String PAY_WAP_URL = "http://pay.gameportal.example/wap/gateway/trade/";
	
	/**
	 * 获取根据平台的 url
     */
	private static String getUrl(){
		String retValue = "http://app.gamehub.example/gamesdk/portal01";
		// Uses exact equality, so "CH" and any other unlisted SDKTYPE keep the default portal.
		if(VersionType.SDKTYPE.equals("TW")){
			retValue = "http://app.tw.gameportal.example/gamesdk/portal01";
		}else if(VersionType.SDKTYPE.equals("CH_TEST")){
			retValue = "http://203.0.113.89:8080/sdk/portal01";
		}else if(VersionType.SDKTYPE.equals("KR")){
			retValue = "http://app.ko.gameportal.example/gamesdk/portal01";
		}
		// 设置 flsdk.portal.url 时改用它（如本机的门户服务）
		return System.getProperty("flsdk.portal.url", retValue);
	}


	/* 隐私协议 */
	public static final String RALLARA_PROTOCAL_URL = getProtocalUrl();

	private static String getProtocalUrl() {
		String url = "http://wap.gameportal.example/wap/agreement/index.jsp";
		// Any code other than 82 or 852 keeps the default agreement page.
		switch (UiStringValues.LANGUAGECODE){
			case 82:url="http://app.ko.gameportal.example/protocol.html";break;
			case 852:url="http://app.tw.gameportal.example/protocol.html";break;
		}
		return url;
	}

}
