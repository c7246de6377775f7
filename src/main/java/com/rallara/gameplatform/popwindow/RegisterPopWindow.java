/*
 * Builds and shows a registration popup with account, password and confirmation boxes, a terms
 * checkbox with a link, and a register button. A click on register, made only while the box is
 * checked, validates the input through UiPublicFunctions and then sends a RegisterRequest through
 * a NetDataEngine, with a LoginResponse to receive the result. On success the returned account
 * data and the password are saved, and registerSuccess runs through mHandler: it closes the popup,
 * reports the stored account to the game's login listener and starts the post-login checks. Errors
 * only show a toast, so the user can retry. Back and close dismiss the popup and pass the event on
 * to the parent listener.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.info.AccountInfo;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.LoginResponse;
import com.fl.gamehelper.protocol.ucenter.RegisterRequest;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 注册窗口：帐号、密码、确认密码、服务条款；注册成功后如同登录成功
 */
public class RegisterPopWindow implements PopWindowInterface {
	private Context context;
	private GameInfo gameInfo;
	private FLOnLoginListener loginListener;
	private PopWindowInterface listener;
	private PopupWindow mPopupWindow;
	/**
	 * Created with the constructing thread's looper; network callbacks post their UI work here
	 * instead of touching views on the callback's own thread.
	 */
	private Handler mHandler = new Handler();

	public RegisterPopWindow(final Context context, GameInfo gameInfo, FLOnLoginListener loginListener, PopWindowInterface listener) {
		this.context = context;
		this.gameInfo = gameInfo;
		this.loginListener = loginListener;
		this.listener = listener;
		// Design pixels are multiplied by this value; for example, a 1080x1920 screen gives 1080 /
		// 720 = 1.5.
		float scale = UiPublicFunctions.getScale(context);
		// Passing this makes the frame's back and close buttons call backbuttonclick and
		// closewindow below.
		BasePopWindow basePopWindowLayout = new BasePopWindow(context, scale, true, true, true, this);
		LinearLayout linear = UiPublicFunctions.addColumn(context, basePopWindowLayout, scale, 40);
		TextView textWindowTitle = UiPublicFunctions.createText(context, UiStringValues.REGISTERWINDOW_TITLE[UiStringValues.LANGUAGEINDEX], scale, 35, true);
		linear.addView(textWindowTitle);
		final EditText editusername = UiPublicFunctions.addInputBox(context, linear, UiStringValues.REGISTERWINDOW_PLEASEINPUTUSERNAME[UiStringValues.LANGUAGEINDEX], scale, 460, false);
		final EditText editpassword = UiPublicFunctions.addInputBox(context, linear, UiStringValues.REGISTERWINDOW_PLEASEINPUTPASSWORD[UiStringValues.LANGUAGEINDEX], scale, 460, true);
		final EditText editconfirm = UiPublicFunctions.addInputBox(context, linear, UiStringValues.REGISTERWINDOW_PLEASECHECKPASSWORD[UiStringValues.LANGUAGEINDEX], scale, 460, true);

		// 服务条款：勾选框和条款链接
		LinearLayout linearService = new LinearLayout(context);
		linearService.setGravity(Gravity.CENTER);
		final CheckBox checkService = new CheckBox(context);
		// The box starts checked, so register works at once; if the user unchecks it, the button
		// does nothing and shows no message.
		checkService.setChecked(true);
		checkService.setText(UiStringValues.REGISTERWINDOW_HADREADSERVICE[UiStringValues.LANGUAGEINDEX]);
		checkService.setTextColor(Color.BLACK);
		checkService.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale);
		linearService.addView(checkService);
		TextView textService = UiPublicFunctions.createText(context, UiStringValues.REGISTERWINDOW_FEILIUSERVICE[UiStringValues.LANGUAGEINDEX], scale, 22, false);
		textService.setTextColor(Color.rgb(5, 117, 251));
		textService.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the terms page with ACTION_VIEW, so it is shown outside this popup.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlDef.RALLARA_PROTOCAL_URL)));
			}
		});
		linearService.addView(textService);
		linear.addView(linearService);

		Button regButton = UiPublicFunctions.createBlueButton(context, UiStringValues.REGISTERWINDOW_REGBUTTONTITLE[UiStringValues.LANGUAGEINDEX], scale, 460, 70);
		regButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkService.isChecked()) {
					// Values are trimmed, so leading and trailing spaces are dropped before
					// validation and are never sent or saved.
					registerClick(editusername.getText().toString().trim(), editpassword.getText().toString().trim(),
							editconfirm.getText().toString().trim());
				}
			}
		});
		linear.addView(regButton);
		// The popup is 610x550 design pixels, scaled; it is kept so registerSuccess, back and
		// close can dismiss it.
		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindowLayout, scale, 610, 550, null);
	}

	private void registerClick(String user, String pwd, String confirm) {
		// Because of the short-circuit, the password checks and their toasts run only after the
		// account passes, so at most one error toast appears.
		if (UiPublicFunctions.checkAccount(context, user) && UiPublicFunctions.checkPassword(context, pwd, confirm)) {
			requestRegister(user, pwd);
		}
	}

	private void requestRegister(final String user, final String pwd) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				// The cast holds because setmResponse below installs a LoginResponse for this
				// engine.
				final LoginResponse loginResponse = (LoginResponse) aData;
				// Saving happens on the callback thread before the post, so the account data is
				// already stored when registerSuccess reads it.
				loginResponse.savePropertiesInfo();
				loginResponse.saveNickName();
				PreferenceUtil.savePwd(context, user, pwd);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						registerSuccess(loginResponse.tips);
					}
				});
			}

			@Override
			public void onProtocolError(final ResponseData aData) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						TipToast.getToast(context).show(aData.tips);
					}
				});
			}

			@Override
			public void onError(final ResponseErrorInfo aErrorInfo) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						TipToast.getToast(context).show(aErrorInfo.mErrorTips);
					}
				});
			}
		}, context);
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		RegisterRequest request = new RegisterRequest(mDataCollection, user, pwd, gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		// The engine fills this object, and it is what onResult receives as aData.
		mDataEngine.setmResponse(new LoginResponse(mDataCollection));
		mDataEngine.connection();
	}

	// 同登录窗口的登录成功
	private void registerSuccess(String tips) {
		// The popup is closed first; then the game gets the uuid, sign and timestamp, and
		// initializeAfterLogin may open the security prompt.
		mPopupWindow.dismiss();
		AccountInfo accountInfo = new AccountInfo(context);
		loginListener.OnLoginComplete(accountInfo.getUuid(), accountInfo.getSign(), accountInfo.getTimestamp());
		new UiPublicFunctions().initializeAfterLogin(context, gameInfo);
		// An empty tips string shows no top toast.
		if (!tips.equals(""))
			TipToast.getToast(context).showAtTop(tips);
	}

	@Override
	public void backbuttonclick() {
		mPopupWindow.dismiss();
		// The listener is called without a null check, so this window needs a non-null parent
		// listener.
		listener.backbuttonclick();
	}

	@Override
	public void closewindow() {
		mPopupWindow.dismiss();
		listener.closewindow();
	}
}
