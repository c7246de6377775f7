package com.fl.gamehelper.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
		float scale = UiPublicFunctions.getScale(mContext);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundDrawable(UiPublicFunctions.getMyDrable(mContext, UiStringValues.POPWINDOWPICPATH + "background.png"));
		int padding = (int) (30 * scale);
		layout.setPadding(padding, padding, padding, padding);
		if (!TextUtils.isEmpty(mTitle)) {
			layout.addView(createText(mTitle, 35 * scale));
		}
		layout.addView(createText(mMessage, 28 * scale));

		LinearLayout buttons = new LinearLayout(mContext);
		buttons.setPadding(0, padding, 0, 0);
		buttons.addView(createButton(mOkText, UiStringValues.PUBLIC_OK, mOkListener, scale));
		buttons.addView(createButton(mCancelText, UiStringValues.PUBLIC_CANCEL, mCancelListener, scale));
		layout.addView(buttons);

		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(layout);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	private TextView createText(String text, float size) {
		TextView textView = new TextView(mContext);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		return textView;
	}

	private Button createButton(String text, String[] defaultText, View.OnClickListener listener, float scale) {
		Button button = new Button(mContext);
		button.setText(TextUtils.isEmpty(text) ? defaultText[UiStringValues.LANGUAGEINDEX] : text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * scale);
		button.setBackgroundDrawable(UiPublicFunctions.getMyDrable(mContext, UiStringValues.POPWINDOWPICPATH + "bluebutton.png"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (200 * scale), (int) (70 * scale));
		params.leftMargin = params.rightMargin = (int) (15 * scale);
		button.setLayoutParams(params);
		button.setOnClickListener(listener);
		return button;
	}
}
