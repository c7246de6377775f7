/*
 * Small working replacement of the network library that the SDK was built on: posts the request's
 * JSON over HTTP on a background thread and hands the answer to the callback on that thread.
 */
package com.standard.kit.protocolbase;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * setmRequest and setmResponse must precede connection, which posts on a new thread: a failed post
 * or non-200 status gives getErrorTips(true), an unreadable answer getErrorTips(false), result 0
 * goes through parseBody to onResult, and any other result goes to onProtocolError.
 */
public class NetDataEngine {
	private final NetDataCallBack mCallBack;
	private RequestData mRequest;
	private ResponseData mResponse;

	public NetDataEngine(NetDataCallBack callBack, Context context) {
		mCallBack = callBack;
	}

	public void setmRequest(RequestData request) {
		mRequest = request;
	}

	public void setmResponse(ResponseData response) {
		mResponse = response;
	}

	public void connection() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					answer = post();
				} catch (Exception e) {
					mCallBack.onError(new ResponseErrorInfo(mResponse.getErrorTips(true)));
					return;
				}
				try {
					JSONObject json = new JSONObject(answer);
					mResponse.result = json.getInt("result");
					mResponse.tips = json.optString("tips");
					if (mResponse.result == 0) {
						mResponse.parseBody(json);
					}
				} catch (Exception e) {
					mCallBack.onError(new ResponseErrorInfo(mResponse.getErrorTips(false)));
					return;
				}
				if (mResponse.result == 0) {
					mCallBack.onResult(mResponse);
				} else {
					mCallBack.onProtocolError(mResponse);
				}
			}
		}).start();
	}

	private String post() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(mRequest.getmUrl()).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(mRequest.getBody().toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
