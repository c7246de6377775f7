/*
 * Builds a modal two-button dialog in code. The setters only store the title, message, button
 * texts and listeners. show reads them all at that moment to lay out and display a new Dialog, so
 * setters must run before show, and later changes don't reach a dialog already shown. Listeners
 * are attached as given, so closing the dialog is left to them or to dismiss.
 */
package com.fl.gamehelper.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallara.gameplatform.popwindow.UiPublicFunctions;
import com.rallara.gameplatform.popwindow.UiStringValues;

/**
 * 提示框：标题、消息、确定和取消按钮；按钮文字为空时用 PUBLIC_OK / PUBLIC_CANCEL
 */
public class AlertBuilder {
	private Context mContext;
	private Dialog mDialog;
	private String mTitle;
	private String mMessage;
	private String mOkText;
	private String mCancelText;
	private View.OnClickListener mOkListener;
	private View.OnClickListener mCancelListener;

	public AlertBuilder(Context context) {
		mContext = context;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setOkButtonText(String text) {
		mOkText = text;
	}

	public void setOkButtonListener(View.OnClickListener listener) {
		mOkListener = listener;
	}

	public void setCancelButtonText(String text) {
		mCancelText = text;
	}

	public void setCancelButtonListener(View.OnClickListener listener) {
		mCancelListener = listener;
	}

	public void show() {
		// Sizes below are design values multiplied by this scale, so at scale 2 the padding of 30
		// becomes 60 px.
		float scale = UiPublicFunctions.getScale(mContext);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(mContext, UiStringValues.POPWINDOWPICPATH + "background.png"));
		int padding = (int) (30 * scale);
		layout.setPadding(padding, padding, padding, padding);
		// The title row is skipped when the title is null or empty, while the message row is added
		// regardless.
		if (!TextUtils.isEmpty(mTitle)) {
			layout.addView(UiPublicFunctions.createText(mContext, mTitle, scale, 35, true));
		}
		layout.addView(UiPublicFunctions.createText(mContext, mMessage, scale, 28, false));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setPadding(0, padding, 0, 0);
		buttons.addView(createButton(mOkText, UiStringValues.PUBLIC_OK, mOkListener, scale));
		buttons.addView(createButton(mCancelText, UiStringValues.PUBLIC_CANCEL, mCancelListener, scale));
		layout.addView(buttons);

		// A new Dialog is made on each show, and only the latest one is kept for dismiss.
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(layout);
		// The back key and outside taps can't close it, so a button with a null listener leaves
		// the dialog open.
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public void dismiss() {
		// Guards a dismiss called before show, when no dialog exists yet.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Uses the current language's entry of the default array, e.g. PUBLIC_OK[LANGUAGEINDEX], when
	 * text is null or empty. The cast below relies on createBlueButton having set
	 * LinearLayout.LayoutParams.
	 */
	private Button createButton(String text, String[] defaultText, View.OnClickListener listener, float scale) {
		Button button = UiPublicFunctions.createBlueButton(mContext,
				TextUtils.isEmpty(text) ? defaultText[UiStringValues.LANGUAGEINDEX] : text, scale, 200, 70);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.leftMargin = params.rightMargin = (int) (15 * scale);
		button.setOnClickListener(listener);
		return button;
	}
}
