/*
 * Password-recovery popup with two modes that share one email-or-phone field. The default mode
 * sends a code to that target and resets the password with the code. The forgot-account mode hides
 * the password views and requests the account name for that target. Every action first validates
 * the target through getTarget, then goes through request, which sends the given request with a
 * generic FlResponseBase and runs the caller's Runnable only on success. A successful reset caches
 * the new password and closes the window.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlRequestBase;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.FindAccountRequest;
import com.fl.gamehelper.protocol.ucenter.ResetPasswordRequest;
import com.fl.gamehelper.protocol.ucenter.SendCodeRequest;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.TipToast;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 找回密码窗口：验证码发到帐号关联的邮箱/手机后重置密码；或把帐号名发到邮箱/手机（忘记帐号）
 */
public class FindPasswordPopWindow implements PopWindowInterface {
	private Context context;
	private GameInfo gameInfo;
	private PopupWindow mPopupWindow;
	private EditText editaccount;
	private EditText edittarget;
	/**
	 * One DataCollection built from the game info is shared by all three requests this window can
	 * send.
	 */
	private DataCollection mDataCollection;
	/**
	 * Created with the window, so posted Runnables run on the thread that built it.
	 */
	private Handler mHandler = new Handler();

	public FindPasswordPopWindow(final Context context, final GameInfo gameInfo, String user, OnDismissListener dismissListener) {
		this.context = context;
		this.gameInfo = gameInfo;
		mDataCollection = new DataCollection(context);
		mDataCollection.setmGameInfo(gameInfo);
		final float scale = UiPublicFunctions.getScale(context);
		BasePopWindow basePopWindowLayout = new BasePopWindow(context, scale, 610, 620, false, true, this);
		LinearLayout linear = UiPublicFunctions.addColumn(context, basePopWindowLayout, scale, 30);
		TextView textWindowTitle = UiPublicFunctions.createText(context, UiStringValues.FINDPASSWORD_TITLE[UiStringValues.LANGUAGEINDEX], scale, 35, true);
		linear.addView(textWindowTitle);
		editaccount = UiPublicFunctions.addInputBox(context, linear, UiStringValues.FINDPASSWORD_INPUTACCOUNT[UiStringValues.LANGUAGEINDEX], scale, 460, false);
		// Prefills the account box with the name the caller passes in, which the user can still
		// edit.
		editaccount.setText(user);

		// 邮箱/手机和获取验证码按钮
		LinearLayout linearTarget = new LinearLayout(context);
		linearTarget.setGravity(Gravity.CENTER_HORIZONTAL);
		// Turning off baseline alignment lines up the input box and the smaller-text button by
		// their boxes instead of their text baselines.
		linearTarget.setBaselineAligned(false);
		edittarget = UiPublicFunctions.addInputBox(context, linearTarget, UiStringValues.FINDPASSWORD_INPUTBOUNDEMAILORMOBILE[UiStringValues.LANGUAGEINDEX], scale, 330, false);
		Button getCode = UiPublicFunctions.createBlueButton(context, UiStringValues.FINDPASSWORD_GETCODE[UiStringValues.LANGUAGEINDEX], scale, 120, 66);
		((LinearLayout.LayoutParams) getCode.getLayoutParams()).leftMargin = (int) (10 * scale);
		// Smaller text and zero padding fit the label into the 120-wide button; at scale 2 the
		// text is 40 px.
		getCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * scale);
		getCode.setPadding(0, 0, 0, 0);
		getCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String target = getTarget();
				if (target != null) {
					// Only the target is validated; the trimmed account text is sent as typed,
					// even if it is empty.
					request(new SendCodeRequest(mDataCollection, editaccount.getText().toString().trim(), target, gameInfo), new Runnable() {
						@Override
						public void run() {
							// The prompt's xxx placeholder is replaced by the target the code was
							// sent to.
							TipToast.getToast(context).show(UiStringValues.FINDPASSWORD_SENDCODEPROMPT[UiStringValues.LANGUAGEINDEX].replace("xxx", target));
						}
					});
				}
			}
		});
		linearTarget.addView(getCode);
		linear.addView(linearTarget);

		// passwordViews later hides the parent of each of these boxes, so the whole row disappears
		// in forgot-account mode.
		final EditText editcode = UiPublicFunctions.addInputBox(context, linear, UiStringValues.FINDPASSWORD_INPUTCHECKCODE[UiStringValues.LANGUAGEINDEX], scale, 460, false);
		final EditText editpassword = UiPublicFunctions.addInputBox(context, linear, UiStringValues.FINDPASSWORD_INPUTPASSWROD[UiStringValues.LANGUAGEINDEX], scale, 460, true);
		final EditText editconfirm = UiPublicFunctions.addInputBox(context, linear, UiStringValues.FINDPASSWORD_CHECKPASSWROD[UiStringValues.LANGUAGEINDEX], scale, 460, true);

		// 忘记帐号和重置密码
		final LinearLayout linearReset = new LinearLayout(context);
		linearReset.setGravity(Gravity.CENTER);
		linearReset.setPadding(0, (int) (15 * scale), 0, 0);
		TextView forgotUsername = UiPublicFunctions.createText(context, UiStringValues.FINDPASSWORD_FORGOTUSERNAME[UiStringValues.LANGUAGEINDEX], scale, 26, true);
		forgotUsername.setTextColor(Color.rgb(5, 117, 251));
		forgotUsername.setPadding(0, 0, (int) (30 * scale), 0);
		linearReset.addView(forgotUsername);
		// The top margin of this button is cleared so it sits level with the forgot-account link
		// in the same row.
		Button reset = UiPublicFunctions.createBlueButton(context, UiStringValues.FINDPASSWORD_RESETPASSWORD[UiStringValues.LANGUAGEINDEX], scale, 300, 66);
		((LinearLayout.LayoutParams) reset.getLayoutParams()).topMargin = 0;
		reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String account = editaccount.getText().toString().trim();
				final String pwd = editpassword.getText().toString().trim();
				// Password and confirmation are checked before the target, so a mismatch is
				// reported before a bad email or phone.
				if (UiPublicFunctions.checkPassword(context, pwd, editconfirm.getText().toString().trim())) {
					String target = getTarget();
					if (target != null) {
						// Sends the code and new password together; nothing local changes until
						// the server reports success.
						request(new ResetPasswordRequest(mDataCollection, account, target, editcode.getText().toString().trim(), pwd, gameInfo), new Runnable() {
							@Override
							public void run() {
								// Caches the new password under the account name, as the bind and
								// change-password flows do, then closes the window.
								PreferenceUtil.savePwd(context, account, pwd);
								mPopupWindow.dismiss();
							}
						});
					}
				}
			}
		});
		linearReset.addView(reset);
		linear.addView(linearReset);

		// 忘记帐号：只留邮箱/手机和找回帐号按钮
		final Button foundAccount = UiPublicFunctions.createBlueButton(context, UiStringValues.FINDPASSWORD_FOUNDACCTOUNT[UiStringValues.LANGUAGEINDEX], scale, 460, 66);
		// Stays hidden until the forgot-account link switches the mode.
		foundAccount.setVisibility(View.GONE);
		foundAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String target = getTarget();
				if (target != null) {
					// Only the target is sent, and the account field plays no part in this mode.
					request(new FindAccountRequest(mDataCollection, target, gameInfo), new Runnable() {
						@Override
						public void run() {
							TipToast.getToast(context).show(UiStringValues.FINDPASSWORD_SENDACCOUNTPROMPT[UiStringValues.LANGUAGEINDEX].replace("xxx", target));
						}
					});
				}
			}
		});
		linear.addView(foundAccount);
		// Every view of the reset mode, including the code button, whose row still holds the
		// target box that stays visible.
		final View[] passwordViews = {(View) editaccount.getParent(), getCode, (View) editcode.getParent(),
				(View) editpassword.getParent(), (View) editconfirm.getParent(), linearReset};
		forgotUsername.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A one-way switch: nothing in this window shows these views again, so the user
				// must reopen the window to reset a password.
				for (View view : passwordViews) {
					view.setVisibility(View.GONE);
				}
				// With the code button gone, the target box's parent is widened to the same 460
				// width as the other boxes.
				foundAccount.setVisibility(View.VISIBLE);
				((View) edittarget.getParent()).getLayoutParams().width = (int) (460 * scale);
			}
		});

		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindowLayout, scale, 610, 620, dismissListener);
	}

	/** 邮箱或手机号，格式不对时提示并返回 null */
	private String getTarget() {
		String target = edittarget.getText().toString().trim();
		// The format test comes from SecuritySettingPopWindow, so both windows accept the same
		// inputs.
		if (SecuritySettingPopWindow.isEmailOrPhone(target)) {
			return target;
		}
		TipToast.getToast(context).show(UiStringValues.FINDPASSWORD_EMAILERROR[UiStringValues.LANGUAGEINDEX]);
		return null;
	}

	/** 发送请求；成功时在主线程执行 success 并提示服务器的 tips，失败时提示错误 */
	private void request(FlRequestBase request, final Runnable success) {
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(final ResponseData aData) {
				// Each callback posts to mHandler, so toasts and the success action run on the
				// window's thread whichever thread the engine calls back on.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Empty tips skip the toast, and success runs in either case, after the
						// toast.
						if (!aData.tips.equals(""))
							TipToast.getToast(context).show(aData.tips);
						success.run();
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
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		// One plain FlResponseBase serves all three request types, since only the tips and the
		// outcome are used here.
		mDataEngine.setmResponse(new FlResponseBase(mDataCollection));
		mDataEngine.connection();
	}

	/**
	 * Does nothing; the window is left by close or by a successful reset.
	 */
	@Override
	public void backbuttonclick() {
	}

	@Override
	public void closewindow() {
		// Close only dismisses, as this window keeps no parent listener to notify.
		mPopupWindow.dismiss();
	}
}
