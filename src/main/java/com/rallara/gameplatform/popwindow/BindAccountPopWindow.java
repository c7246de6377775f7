/*
 * Popup that gives an account a name and password. The user types a name or generates a random one
 * and enters a password; bindClick validates both before requestBind sends a BindAccountRequest.
 * The network callbacks do no UI work themselves. They post code 2021 (success) or 2003 (error)
 * through showToastTips to mHandler, which on success dismisses the window, shows the server tips
 * and calls OnSettingComplete. When quickAccount is true, an extra link swaps this window for a
 * LoginPopWindow. Back and close dismiss the popup and pass the event on to the optional parent
 * listener.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.BindAccountRequest;
import com.fl.gamehelper.protocol.ucenter.LoginResponse;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import java.util.Random;

/**
 * 绑定帐号：给快速或第三方帐号设置帐号名和密码；快速帐号还可以登录已有帐号
 */
public class BindAccountPopWindow implements PopWindowInterface
{
	private Context context;
	private GameInfo gameInfo;
	private FLOnAccountManagerListener accountManagerListener;
	private PopWindowInterface listener;
	private PopupWindow mPopupWindow;
	/**
	 * Index into every UiStringValues string array, picking the current language.
	 */
	private final int lang = UiStringValues.LANGUAGEINDEX;

	public BindAccountPopWindow(Context context, GameInfo gameInfo, boolean quickAccount, boolean needBackButton,
			FLOnAccountManagerListener accountManagerListener, FLOnLoginListener loginListener, PopWindowInterface listener)
	{
		this.context = context;
		this.gameInfo = gameInfo;
		this.accountManagerListener = accountManagerListener;
		this.listener = listener;
		float scale = UiPublicFunctions.getScale(context);

		BasePopWindow basePopWindow = new BasePopWindow(context, scale, false, needBackButton, true, this);
		LinearLayout linearmid = UiPublicFunctions.addColumn(context, basePopWindow, scale, 40);
		linearmid.addView(UiPublicFunctions.createText(context, UiStringValues.BINDACCOUNT_TITLE[lang], scale, 35, true));

		// 用户名和“随机”按钮
		LinearLayout linearusername = new LinearLayout(context);
		linearusername.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The username box shares a row with the random button, while the password box and bind
		// button below take the full 535 width.
		final EditText editusername = UiPublicFunctions.addInputBox(context, linearusername, UiStringValues.REGISTERWINDOW_PLEASEINPUTUSERNAME[lang], scale, 372, false);
		Button randomButton = UiPublicFunctions.createBlueButton(context, UiStringValues.BINDACCOUNT_GETUSERBUTTON[lang], scale, 148, 66);
		((LinearLayout.LayoutParams) randomButton.getLayoutParams()).leftMargin = (int) (15 * scale);
		linearusername.addView(randomButton);
		linearmid.addView(linearusername);
		final EditText editpassword = UiPublicFunctions.addInputBox(context, linearmid, UiStringValues.REGISTERWINDOW_PLEASEINPUTPASSWORD[lang], scale, 535, true);
		Button bindButton = UiPublicFunctions.createBlueButton(context, UiStringValues.BINDACCOUNT_BINDBUTTON[lang], scale, 535, 70);
		linearmid.addView(bindButton);

		randomButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds fl followed by a six-digit number. nextInt(900000) yields 0 to 899999, so
				// the suffix runs from 100000 to 999999; e.g. 42 gives fl100042. Nothing here
				// checks whether the name is taken.
				editusername.setText("fl" + (100000 + new Random().nextInt(900000)));
			}
		});
		bindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so leading and trailing spaces never reach validation
				// or the request.
				bindClick(editusername.getText().toString().trim(), editpassword.getText().toString().trim());
			}
		});

		if (quickAccount)
		{
			// 登录已有帐号
			TextView loginOldUser = UiPublicFunctions.createText(context, UiStringValues.BINDACCOUNT_LOGINOLDUSER[lang], scale, 26, false);
			loginOldUser.setTextColor(Color.BLUE);
			loginOldUser.setPadding(0, (int) (20 * scale), 0, 0);
			linearmid.addView(loginOldUser);
			loginOldUser.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismisses first so the login window doesn't stack over this one. The
					// LoginPopWindow gets empty user and password strings and the caller's login
					// listener, and accountManagerListener is not called on this path.
					mPopupWindow.dismiss();
					new LoginPopWindow(context, false, "", "", gameInfo, loginListener);
				}
			});
		}

		// mPopupWindow is set only here, after the listeners that use it are attached; those
		// listeners can only fire once the window is shown.
		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindow, scale, 610, 427, null);
	}

	/**
	 * The && runs checkAccount first and skips the password check when the name fails, so only
	 * input that passes both reaches requestBind.
	 */
	private void bindClick(String user, String pwd)
	{
		// 没有确认框，确认即密码本身
		if (UiPublicFunctions.checkAccount(context, user) && UiPublicFunctions.checkPassword(context, pwd, pwd))
		{
			requestBind(user, pwd);
		}
	}

	private void requestBind(final String user, final String pwd)
	{
		// The callbacks only hand off through showToastTips, so every dismiss and toast happens in
		// mHandler.
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				// The cast matches the LoginResponse set as the response below. Properties and
				// nickname are saved before the password is cached, and only then is the UI told.
				LoginResponse bindResponse = (LoginResponse) aData;
				bindResponse.savePropertiesInfo();
				bindResponse.saveNickName();
				// Caches the password under the new name. ManagerAccountPopWindow compares its
				// old-password field against this cached value.
				PreferenceUtil.savePwd(context, user, pwd);
				showToastTips(2021, bindResponse.tips);
			}

			@Override
			public void onError(ResponseErrorInfo arg0) {
				showToastTips(2003, arg0.mErrorTips);
			}

			@Override
			public void onProtocolError(ResponseData arg0) {
				showToastTips(2003, arg0.tips);
			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		BindAccountRequest request = new BindAccountRequest(mDataCollection, user, pwd, gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		mDataEngine.setmResponse(new LoginResponse(mDataCollection));
		mDataEngine.connection();
	}

	protected void showToastTips(int mWhat, String tips)
	{
		// what carries the case code and obj carries the text that handleMessage casts back to
		// String.
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	/**
	 * Built as a field when the window is constructed, so it runs messages on that thread's
	 * Looper, which the no-argument constructor requires.
	 */
	protected Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			String tips = (String) msg.obj;
			switch (msg.what)
			{
			case 2021: // 绑定成功
				mPopupWindow.dismiss();
				// Empty server tips skip the toast, but the listener is told either way.
				if (!tips.equals(""))
					TipToast.getToast(context).show(tips);
				// Called without a null check, so callers must supply an account manager listener.
				accountManagerListener.OnSettingComplete();
				break;
			// Errors leave the window open, so the user can correct the input and bind again.
			case 2003:
				TipToast.getToast(context).show(tips);
				break;
			}
		}
	};

	@Override
	public void backbuttonclick()
	{
		// Dismisses first, then lets the parent react, e.g. ManagerAccountPopWindow's returnHere
		// rebuilds its own window. With no parent the window just closes.
		mPopupWindow.dismiss();
		if (listener != null)
			listener.backbuttonclick();
	}

	@Override
	public void closewindow()
	{
		// Close also propagates, so a parent can close its own chain of windows.
		mPopupWindow.dismiss();
		if (listener != null)
			listener.closewindow();
	}
}
