/*
 * Base for every response. Subclasses override parseBody to read their fields and call getContext
 * to save them; commands that only need success or failure use this class as it is, and it parses
 * nothing.
 */
package com.fl.gamehelper.base;

import android.content.Context;

import com.rallara.gameplatform.popwindow.UiStringValues;
import com.standard.kit.protocolbase.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答：结果码（0 成功）、tips 及命令自己的字段；只需成功与否的命令直接用它
 */
public class FlResponseBase extends ResponseData {
	protected DataCollection mDataCollection;

	public FlResponseBase(DataCollection dataCollection) {
		mDataCollection = dataCollection;
	}

	protected Context getContext() {
		return mDataCollection.getmContext();
	}

	@Override
	public void parseBody(JSONObject body) throws JSONException {
	}

	@Override
	public String getErrorTips(boolean noAnswer) {
		// noAnswer picks the unknown-error texts, otherwise the connection-data error texts;
		// LANGUAGEINDEX then chooses the language.
		String[] tips = noAnswer ? UiStringValues.PUBLIC_UNKNOWERROR : UiStringValues.HTTP_ERROR_CONN_DATA;
		return tips[UiStringValues.LANGUAGEINDEX];
	}
}
