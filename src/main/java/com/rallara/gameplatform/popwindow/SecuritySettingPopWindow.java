/*
 * Shows a popup that links the current account to an email address or phone number in two steps.
 * "Get code" checks the typed target and sends a SendCodeRequest; "finish" sends a
 * LinkAccountRequest with the target and the entered code. Both go through request(), which picks
 * the request and response types from its link flag. The network callbacks turn each outcome into
 * a Message code for mHandler: 2019 dismisses the popup and calls OnSettingComplete, 2021 shows
 * the code-sent prompt, and 2003 shows an error toast. The parent listener is optional, and
 * closewindow only forwards to it when one was given.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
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
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.LinkAccountRequest;
import com.fl.gamehelper.protocol.ucenter.LoginResponse;
import com.fl.gamehelper.protocol.ucenter.SendCodeRequest;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 帐号安全设置：把当前帐号关联到邮箱或手机（获取验证码，完成验证）
 */
public class SecuritySettingPopWindow implements PopWindowInterface {
	private Context context;
	private GameInfo gameInfo;
	private FLOnAccountManagerListener accountManagerListener;
	private PopWindowInterface listener;
	private PopupWindow mPopupWindow;
	/**
	 * The input boxes are fields because the click handlers read them after the constructor
	 * returns.
	 */
	private EditText editTarget;
	private EditText editCode;

	public SecuritySettingPopWindow(Context context, GameInfo gameInfo, FLOnAccountManagerListener accountManagerListener,
			PopWindowInterface listener) {
		this.context = context;
		this.gameInfo = gameInfo;
		this.accountManagerListener = accountManagerListener;
		this.listener = listener;
		int index = UiStringValues.LANGUAGEINDEX;
		float scale = UiPublicFunctions.getScale(context);
		// Whether a parent listener exists is passed to the frame as its second flag.
		BasePopWindow basePopWindow = new BasePopWindow(context, scale, false, listener != null, true, this);

		LinearLayout linearContent = UiPublicFunctions.addColumn(context, basePopWindow, scale, 45);
		linearContent.addView(UiPublicFunctions.createText(context, UiStringValues.ACCOUNTSECUTITYSETTING_TITLE[index], scale, 35, true));
		TextView textExplain = UiPublicFunctions.createText(context,
				UiStringValues.ACCOUNTSECUTITYSETTING_INPUTEMAILFORFINDPASSWORD[index], scale, 24, false);
		textExplain.setPadding(0, (int) (20 * scale), 0, 0);
		linearContent.addView(textExplain);

		// 邮箱/手机输入框和获取验证码按钮
		LinearLayout linearTarget = new LinearLayout(context);
		linearTarget.setGravity(Gravity.CENTER_HORIZONTAL);
		editTarget = UiPublicFunctions.addInputBox(context, linearTarget,
				UiStringValues.ACCOUNTSECUTITYSETTING_INPUTEMAIL[index], scale, 330, false);
		Button buttonGetCode = UiPublicFunctions.createBlueButton(context,
				UiStringValues.ACCOUNTSECUTITYSETTING_GETCODE[index], scale, 170, 66);
		((LinearLayout.LayoutParams) buttonGetCode.getLayoutParams()).leftMargin = (int) (10 * scale);
		linearTarget.addView(buttonGetCode);
		linearContent.addView(linearTarget);
		editCode = UiPublicFunctions.addInputBox(context, linearContent,
				UiStringValues.FINDPASSWORD_INPUTCHECKCODE[index], scale, 510, false);
		Button buttonFinish = UiPublicFunctions.createBlueButton(context,
				UiStringValues.ACCOUNTSECUTITYSETTING_CHECKFINISH[index], scale, 510, 70);
		linearContent.addView(buttonFinish);

		buttonGetCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String target = editTarget.getText().toString().trim();
				if (!isEmailOrPhone(target)) {
					TipToast.getToast(SecuritySettingPopWindow.this.context)
							.show(UiStringValues.FINDPASSWORD_EMAILERROR[UiStringValues.LANGUAGEINDEX]);
				} else {
					// When only a code is being sent, the code argument is empty.
					request(false, target, "");
				}
			}
		});
		buttonFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is checked locally here; the server decides, and a rejection shows the
				// fixed code-error text.
				request(true, editTarget.getText().toString().trim(), editCode.getText().toString().trim());
			}
		});
		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindow, scale, 610, 427, null);
	}

	/** 邮箱或手机号（找回密码也用它） */
	public static boolean isEmailOrPhone(String target) {
		return Patterns.EMAIL_ADDRESS.matcher(target).matches() || target.matches("\\+?\\d{7,15}");
	}

	/** link 为 false 时发送验证码，为 true 时校验验证码并关联 */
	private void request(final boolean link, final String target, String code) {
		DataCollection mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		FlRequestBase request = link ? new LinkAccountRequest(mDataCollection, target, code, gameInfo)
				: new SendCodeRequest(mDataCollection, "", target, gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				if (link) {
					((LoginResponse) aData).savePropertiesInfo();
					((LoginResponse) aData).saveNickName();
					// The stored properties and nickname are refreshed from the link response
					// before the success message is posted.
					showToastTips(2019, aData.tips);
				} else {
					// The target is passed as the text so the handler can put it into the sent
					// prompt.
					showToastTips(2021, target);
				}
			}

			@Override
			public void onProtocolError(ResponseData aData) {
				// A failed link always shows the fixed code-error text, while a failed send shows
				// the server's own tips.
				showToastTips(2003, link
						? UiStringValues.ACCOUNTSECUTITYSETTING_CHECKCODEERROR[UiStringValues.LANGUAGEINDEX] : aData.tips);
			}

			@Override
			public void onError(ResponseErrorInfo arg0) {
				showToastTips(2003, arg0.mErrorTips);
			}
		}, context);
		mDataEngine.setmRequest(request);
		// The response type must match the cast in onResult: a LoginResponse for linking and the
		// plain base response for sending.
		mDataEngine.setmResponse(link ? new LoginResponse(mDataCollection) : new FlResponseBase(mDataCollection));
		mDataEngine.connection();
	}

	private void showToastTips(int mWhat, String tips) {
		// The case code travels as Message.what and the text as Message.obj.
		mHandler.sendMessage(mHandler.obtainMessage(mWhat, tips));
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists, on the
	 * constructing thread's looper, before any request can be made.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String tips = (String) msg.obj;
			switch (msg.what) {
			case 2019: // 关联成功
				mPopupWindow.dismiss();
				// An empty tips string skips the top toast but still dismisses the popup and
				// notifies the listener.
				if (!tips.equals(""))
					TipToast.getToast(context).showAtTop(tips);
				accountManagerListener.OnSettingComplete();
				break;
			case 2021: // 验证码已发送
				TipToast.getToast(context).show(
						UiStringValues.FINDPASSWORD_SENDCODEPROMPT[UiStringValues.LANGUAGEINDEX].replace("xxx", tips));
				break;
			case 2003:
				TipToast.getToast(context).show(tips);
				break;
			}
		}
	};

	@Override
	public void backbuttonclick() {
		mPopupWindow.dismiss();
		// The back event is forwarded to the parent window after this popup closes.
		listener.backbuttonclick();
	}

	@Override
	public void closewindow() {
		mPopupWindow.dismiss();
		if (listener != null)
			listener.closewindow();
	}
}
