/*
 * Decides from the stored login status and account properties whether to remind the user about
 * account security, and if so shows a two-button popup. Status 0 shows a not-logged-in toast and
 * no window. Status 2 prompts the user to bind the account. Any other status prompts the user to
 * link the account, but only when accountBound is empty. The "now" button dismisses the popup and
 * opens BindAccountPopWindow or SecuritySettingPopWindow with no parent listener; "later", back
 * and close only dismiss it.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;

/**
 * 帐号安全提示：未绑定的帐号提示绑定，没有关联邮箱/手机的帐号提示关联；都已完成时不显示
 */
public class SecurityPromptPopWindow implements PopWindowInterface {
	private PopupWindow mPopupWindow;

	public SecurityPromptPopWindow(final Context context, final GameInfo gameInfo,
			final FLOnAccountManagerListener accountManagerListener, final FLOnLoginListener loginListener) {
		int loginStatus = UiPublicFunctions.getLoginStatus(context);
		final PropertiesInfo info = UserData.getPropertiesInfo(context);
		// On this early return mPopupWindow is never created.
		if (loginStatus == 0) {
			TipToast.getToast(context).show(UiStringValues.MANAGERACCOUNTWINDOW_UNLOGIN[UiStringValues.LANGUAGEINDEX]);
			return;
		}
		// For example, status 1 with a non-empty accountBound returns silently, status 1 with an
		// empty one shows the link prompt, and status 2 always shows the bind prompt whatever
		// accountBound holds.
		final boolean needBind = loginStatus == 2;
		if (!needBind && !TextUtils.isEmpty(info.accountBound)) {
			return; // 已绑定且已关联
		}
		int index = UiStringValues.LANGUAGEINDEX;
		float scale = UiPublicFunctions.getScale(context);
		BasePopWindow basePopWindow = new BasePopWindow(context, scale, false, false, true, this);

		LinearLayout linearContent = UiPublicFunctions.addColumn(context, basePopWindow, scale, 50);
		linearContent.setPadding((int) (50 * scale), 0, (int) (50 * scale), 0);
		linearContent.addView(UiPublicFunctions.createText(context, UiStringValues.SECURITYPROMPT_TITLE[index], scale, 35, true));
		// The message array is chosen by needBind first and then indexed by language; the same
		// pattern sets the "now" button text.
		View textSay = UiPublicFunctions.createText(context,
				(needBind ? UiStringValues.SECURITYPROMPT_SAYBIND : UiStringValues.SECURITYPROMPT_SAYLINK)[index], scale, 26, false);
		textSay.setPadding(0, (int) (30 * scale), 0, (int) (20 * scale));
		linearContent.addView(textSay);

		// 现在绑定/关联 与 以后再说
		LinearLayout linearButtons = new LinearLayout(context);
		linearButtons.setGravity(Gravity.CENTER_HORIZONTAL);
		Button buttonNow = UiPublicFunctions.createBlueButton(context,
				(needBind ? UiStringValues.SECURITYPROMPT_BINDNOW : UiStringValues.SECURITYPROMPT_LINKNOW)[index], scale, 220, 70);
		Button buttonLater = UiPublicFunctions.createBlueButton(context, UiStringValues.SECURITYPROMPT_UNBIND[index], scale, 220, 70);
		((LinearLayout.LayoutParams) buttonLater.getLayoutParams()).leftMargin = (int) (30 * scale);
		linearButtons.addView(buttonNow);
		linearButtons.addView(buttonLater);
		linearContent.addView(linearButtons);

		buttonNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				if (needBind) {
					// The flag argument is true exactly when accountType is "2"; null means the
					// bind window has no parent to return to.
					new BindAccountPopWindow(context, gameInfo, "2".equals(info.accountType), false,
							accountManagerListener, loginListener, null);
				} else {
					// A null listener makes SecuritySettingPopWindow pass false for its
					// back-button flag and skip forwarding on close.
					new SecuritySettingPopWindow(context, gameInfo, accountManagerListener, null);
				}
			}
		});
		buttonLater.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// The popup is 610x427 design pixels; it is assigned last, so the button handlers above
		// only dismiss after it has been shown.
		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindow, scale, 610, 427, null);
	}

	@Override
	public void backbuttonclick() {
		mPopupWindow.dismiss();
	}

	@Override
	public void closewindow() {
		mPopupWindow.dismiss();
	}
}
