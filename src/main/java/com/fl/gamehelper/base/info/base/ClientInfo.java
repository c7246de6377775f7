/*
 * Holds the client identifiers: language, product id, edition id and platform id. The product id
 * depends on whether VersionType.SDKTYPE contains "CH", and the default edition id is derived from
 * that product id. New instances start from these defaults, and only the language and edition have
 * setters.
 */
package com.fl.gamehelper.base.info.base;

import android.content.Context;
import android.os.Build;

import com.rallara.gameplatform.VersionType;

public class ClientInfo {
	// default value
	public static final String DefaultSoftLanguage = "31";// defalut chinese
	/**
	 * Uses a substring test, so any SDKTYPE containing "CH", such as "CH_TEST", picks "1151".
	 */
	public static final String DefaultProductId = VersionType.SDKTYPE.indexOf("CH")!=-1 ? "1151":"1254";
	/**
	 * Static fields initialise in textual order, so this must stay below DefaultProductId.
	 * Otherwise createDefaultEditionID would read null and throw.
	 */
	public static final String DefaultEditionID = createDefaultEditionID();

	// current value
	public String EditionID = DefaultEditionID; // current edition
	private String SoftLanguage = DefaultSoftLanguage; // current local
	private String ProductId = DefaultProductId; // current channel


	private static String createDefaultEditionID(){
		String retValue;
		if(DefaultProductId.equals("1151")){
			retValue = "3.8.1";
		}else{
			retValue = "1.2.0";
		}
		return retValue;
	}
	public ClientInfo(Context context) {
	}

	public String getSoftLanguage() {
		return SoftLanguage;
	}

	public void setSoftLanguage(String softLanguage) {
		SoftLanguage = softLanguage;
	}

	public String getPlatformID(){
		// Prefixes "1000" to the string PhoneInfo.getSdkStr returns for Build.VERSION.SDK.
		return "1000"+ PhoneInfo.getSdkStr(Build.VERSION.SDK);
	}
	
	public String getEditionID() {
		return EditionID;
	}

	public void setEditionID(String editionID) {
		EditionID = editionID;
	}
	
	public String getProductId() {
		// A null product id is reset to the default on read, so callers never receive null.
		if (ProductId == null) {
			this.ProductId = DefaultProductId;
		}
		return ProductId;
	}

}
