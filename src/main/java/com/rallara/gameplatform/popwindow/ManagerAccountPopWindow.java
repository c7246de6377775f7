/*
 * Account-management popup, rebuilt from the stored PropertiesInfo each time showWindow runs. It
 * shows the current name and either a bind button (status "2") or a change-password form, plus
 * buttons for security settings and logout. Bind and security open child windows with returnHere
 * as their listener: a back in a child calls showWindow to rebuild this window, and a close there
 * closes this window and its parent too. Password changes are checked against the locally cached
 * password, sent as a ChangePasswordRequest and reported through codes 2021 and 2003 posted to
 * mHandler. Logout asks for confirmation with an AlertBuilder, sets the status to "0" and calls
 * OnLogout.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.ChangePasswordRequest;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.fl.gamehelper.ui.widget.AlertBuilder;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

/**
 * 帐号管理：当前帐号、修改密码（无帐号名时为绑定按钮）、帐号安全设置、注销
 */
public class ManagerAccountPopWindow implements PopWindowInterface
{
	private Context context;
	private GameInfo gameInfo;
	private FLOnAccountManagerListener accountManagerListener;
	private PopWindowInterface listener;
	private PopupWindow mPopupWindow;
	private float scale;
	private final int lang = UiStringValues.LANGUAGEINDEX;

	// 绑定和安全设置窗口的返回键回到本窗口
	private PopWindowInterface returnHere = new PopWindowInterface() {
		@Override
		public void backbuttonclick() {
			// Rebuilds this window from fresh account data and shows it again.
			showWindow();
		}

		@Override
		public void closewindow() {
			// Goes through this window's closewindow, so a close in a child also reaches this
			// window's parent.
			ManagerAccountPopWindow.this.closewindow();
		}
	};

	public ManagerAccountPopWindow(Context context, GameInfo gameInfo, FLOnAccountManagerListener accountManagerListener,
			PopWindowInterface listener)
	{
		this.context = context;
		this.gameInfo = gameInfo;
		this.accountManagerListener = accountManagerListener;
		this.listener = listener;
		scale = UiPublicFunctions.getScale(context);
		// The constructor only stores state and builds the first window; showWindow can run again
		// later through returnHere.
		showWindow();
	}

	private void showWindow()
	{
		// Read fresh on every showWindow, so returning from a child window shows the updated name
		// and status.
		final PropertiesInfo info = UserData.getPropertiesInfo(context);
		// The back-button flag is true only when a parent listener exists to handle the back
		// click.
		BasePopWindow basePopWindow = new BasePopWindow(context, scale, true, listener != null, true, this);
		LinearLayout linearmid = UiPublicFunctions.addColumn(context, basePopWindow, scale, 40);

		linearmid.addView(UiPublicFunctions.createText(context, UiStringValues.MANAGERACCOUNTWINDOW_TITLE[lang], scale, 35, true));
		// Falls back to the stored nickname when username is null or empty.
		String name = TextUtils.isEmpty(info.username) ? UserData.getFLNickname(context) : info.username;
		linearmid.addView(UiPublicFunctions.createText(context, UiStringValues.MANAGERACCOUNTWINDOW_CURRENTUSER[lang] + "：" + name, scale, 28, false));

		// Comparing with "2".equals sends a null status to the change-password branch.
		if ("2".equals(info.stauts))
		{
			// 没有帐号名：绑定按钮代替修改密码
			Button boundButton = UiPublicFunctions.createBlueButton(context, UiStringValues.MANAGERACCOUNTWINDOW_BoundButton[lang], scale, 535, 148);
			linearmid.addView(boundButton);
			boundButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
					// accountType "2" makes the bind window offer a login to an existing account.
					// The login listener passed here does nothing, so that path reports nothing
					// back to this window.
					new BindAccountPopWindow(context, gameInfo, "2".equals(info.accountType), true, accountManagerListener,
							new FLOnLoginListener() {
								@Override
								public void OnLoginComplete(String Uuid, String Sign, String Timestamp) {
								}

								@Override
								public void OnLoginCancel() {
								}
							}, returnHere);
				}
			});
		}
		else
		{
			LinearLayout linearpassword = new LinearLayout(context);
			linearpassword.setGravity(Gravity.CENTER);
			LinearLayout linearedits = new LinearLayout(context);
			linearedits.setOrientation(LinearLayout.VERTICAL);
			linearpassword.addView(linearedits);
			final EditText editold = UiPublicFunctions.addInputBox(context, linearedits, UiStringValues.MANAGERACCOUNTWINDOW_PLEASEINPUTOLDPASSWORD[lang], scale, 372, true);
			final EditText editnew = UiPublicFunctions.addInputBox(context, linearedits, UiStringValues.REGISTERWINDOW_PLEASEINPUTPASSWORD[lang], scale, 372, true);
			final EditText editcheck = UiPublicFunctions.addInputBox(context, linearedits, UiStringValues.REGISTERWINDOW_PLEASECHECKPASSWORD[lang], scale, 372, true);
			// A square 148 by 148 save button sits to the right of the three stacked password
			// boxes.
			Button saveButton = UiPublicFunctions.createBlueButton(context, UiStringValues.MANAGERACCOUNTWINDOW_SAVE[lang], scale, 148, 148);
			((LinearLayout.LayoutParams) saveButton.getLayoutParams()).leftMargin = (int) (15 * scale);
			linearpassword.addView(saveButton);
			linearmid.addView(linearpassword);
			saveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the username captured when the window was built, not one read again at
					// click time.
					saveClick(info.username, editold.getText().toString().trim(), editnew.getText().toString().trim(),
							editcheck.getText().toString().trim());
				}
			});
		}

		LinearLayout linearbottom = new LinearLayout(context);
		linearbottom.setGravity(Gravity.CENTER_HORIZONTAL);
		Button securityButton = UiPublicFunctions.createBlueButton(context, UiStringValues.MANAGERACCOUNTWINDOW_SECURITYSETTING[lang], scale, 260, 70);
		Button logoutButton = UiPublicFunctions.createBlueButton(context, UiStringValues.MANAGERACCOUNTWINDOW_ACCOUNTLOGOUT[lang], scale, 260, 70);
		((LinearLayout.LayoutParams) logoutButton.getLayoutParams()).leftMargin = (int) (15 * scale);
		linearbottom.addView(securityButton);
		linearbottom.addView(logoutButton);
		linearmid.addView(linearbottom);
		securityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				new SecuritySettingPopWindow(context, gameInfo, accountManagerListener, returnHere);
			}
		});
		logoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutClick();
			}
		});

		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindow, scale, 610, 550, null);
	}

	private void saveClick(String user, String oldpwd, String pwd, String checkpwd)
	{
		// The old password is checked only against the copy cached locally by PreferenceUtil,
		// before any request is sent.
		if (!oldpwd.equals(PreferenceUtil.getPwd(context, user)))
		{
			TipToast.getToast(context).show(UiStringValues.MANAGERACCOUNTWINDOW_OLDPASSWORDERROR[lang]);
		}
		else if (UiPublicFunctions.checkPassword(context, pwd, checkpwd))
		{
			// Reached only when the old password matches and checkPassword accepts the new one and
			// its confirmation.
			requestChangePassword(user, oldpwd, pwd);
		}
	}

	private void requestChangePassword(final String user, String oldpwd, final String pwd)
	{
		NetDataEngine mDataEngine = new NetDataEngine(new NetDataCallBack() {
			@Override
			public void onResult(ResponseData aData) {
				// The cache is updated only after the server accepts the change, so the next
				// old-password check compares against the new value.
				PreferenceUtil.savePwd(context, user, pwd);
				showToastTips(2021, aData.tips);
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
		// The username isn't part of this request; it carries only the old and new passwords with
		// the game info.
		ChangePasswordRequest request = new ChangePasswordRequest(mDataCollection, oldpwd, pwd, gameInfo);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		mDataEngine.setmRequest(request);
		mDataEngine.setmResponse(new FlResponseBase(mDataCollection));
		mDataEngine.connection();
	}

	private void logoutClick()
	{
		final AlertBuilder aBuilder = new AlertBuilder(context);
		aBuilder.setTitle(UiStringValues.MANAGERACCOUNTWINDOW_ACCOUNTLOGOUTWINDOWTITLE[lang]);
		aBuilder.setMessage(UiStringValues.MANAGERACCOUNTWINDOW_ACCOUNTLOGOUTMESSAGE[lang]);
		aBuilder.setOkButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the alert first. It then saves status "0", closes this window and calls
				// OnLogout, in that order, so the listener finds the stored state already logged
				// out.
				aBuilder.dismiss();
				PropertiesInfo info = UserData.getPropertiesInfo(context);
				info.stauts = "0";
				UserData.putPropertiesInfo(context, info);
				mPopupWindow.dismiss();
				accountManagerListener.OnLogout();
			}
		});
		aBuilder.setCancelButtonListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the alert, and the account window stays open.
				aBuilder.dismiss();
			}
		});
		aBuilder.show();
	}

	protected void showToastTips(int mWhat, String tips)
	{
		Message msg = mHandler.obtainMessage();
		msg.what = mWhat;
		msg.obj = tips;
		mHandler.sendMessage(msg);
	}

	protected Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			String tips = (String) msg.obj;
			switch (msg.what)
			{
			case 2021: // 修改密码成功
				// A successful change closes the window without calling the parent listener.
				mPopupWindow.dismiss();
				if (!tips.equals(""))
					TipToast.getToast(context).show(tips);
				accountManagerListener.OnSettingComplete();
				break;
			case 2003:
				TipToast.getToast(context).show(tips);
				break;
			}
		}
	};

	@Override
	public void backbuttonclick()
	{
		// Back closes this window and hands control to the parent listener, if one exists.
		mPopupWindow.dismiss();
		if (listener != null)
			listener.backbuttonclick();
	}

	@Override
	public void closewindow()
	{
		// Close dismisses this window and passes the close on, so a whole chain of parents can
		// shut together.
		mPopupWindow.dismiss();
		if (listener != null)
			listener.closewindow();
	}
}
