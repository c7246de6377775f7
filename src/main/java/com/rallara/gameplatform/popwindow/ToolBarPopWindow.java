/*
 * A toolbar popup set up through setters before show(). setContext must come before show(),
 * because show reads the context and game info; setOnDismissListener only takes effect if called
 * before show(). show builds an account-management button and a WebView that loads the toolbar
 * content page, then displays the popup. The account button dismisses the popup and opens
 * FlAccountManage through a new FlGamePlatform built from the game info, with a login listener
 * that ignores both of its callbacks. Back does nothing; close dismisses.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;

/**
 * 工具条窗口：帐号管理入口和工具条内容页
 */
public class ToolBarPopWindow implements PopWindowInterface
{
	private Context context;
	private FLOnAccountManagerListener accountManagerListener;
	private GameInfo gameInfo;
	private OnDismissListener dismissListener;
	private PopupWindow mPopupWindow;

	public void setContext(Context context, FLOnAccountManagerListener accountManagerListener, GameInfo gameInfo)
	{
		this.context = context;
		this.accountManagerListener = accountManagerListener;
		this.gameInfo = gameInfo;
	}

	public void setOnDismissListener(OnDismissListener dismissListener)
	{
		this.dismissListener = dismissListener;
	}

	public void show()
	{
		float scale = UiPublicFunctions.getScale(context);
		BasePopWindow basePopWindow = new BasePopWindow(context, scale, true, false, true, this);
		LinearLayout linearmid = UiPublicFunctions.addColumn(context, basePopWindow, scale, 20);

		// 帐号管理入口：与 FlAccountManage 同一条路
		Button accountButton = UiPublicFunctions.createBlueButton(context, UiStringValues.MANAGERACCOUNTWINDOW_TITLE[UiStringValues.LANGUAGEINDEX], scale, 300, 70);
		linearmid.addView(accountButton);
		accountButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// The array order is game id, coop id, game key, server id, the same order used by
				// initializeAfterLogin.
				new FlGamePlatform(context, new String[] { gameInfo.getmGameId(), gameInfo.getmCoopId(), gameInfo.getmGameKey(),
						gameInfo.getmServerId() }).FlAccountManage(accountManagerListener, new FLOnLoginListener() {
							@Override
							public void OnLoginComplete(String Uuid, String Sign, String Timestamp) {
							}

							@Override
							public void OnLoginCancel() {
							}
						});
			}
		});

		// 工具条内容页
		WebView webView = new WebView(context);
		// The page is 400 design pixels tall and spans the column's width, minus 30-pixel side
		// margins.
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (400 * scale));
		webViewParams.setMargins((int) (30 * scale), (int) (20 * scale), (int) (30 * scale), 0);
		webView.setLayoutParams(webViewParams);
		webView.loadUrl(UrlDef.RALLARA_TOOLBAR_CONTENT_URL);
		linearmid.addView(webView);

		// The dismiss listener is read here, so setting it after show() does not affect this
		// popup.
		mPopupWindow = UiPublicFunctions.showPopWindow(context, basePopWindow, scale, 610, 550, dismissListener);
	}

	@Override
	public void backbuttonclick()
	{
	}

	@Override
	public void closewindow()
	{
		mPopupWindow.dismiss();
	}
}
