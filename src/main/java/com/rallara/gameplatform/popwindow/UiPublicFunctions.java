/*
 * Shared helpers for the popup windows. getScale turns design pixels, based on a 720-pixel short
 * side, into screen pixels. The builders create the column, texts, input boxes and blue buttons
 * that each window assembles, image loaders read class-path resources, the validators show a toast
 * on failure, and getLoginStatus reads the stored login status. A window calls getScale once,
 * passes that scale to every builder, and ends with showPopWindow to display its BasePopWindow
 * centred.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.ui.widget.TipToast;
import com.rallara.gameplatform.FlGamePlatform;

import java.io.IOException;
import java.io.InputStream;

/**
 * 窗口共用的尺寸、图片和登录状态
 */
public class UiPublicFunctions {
	/** 设计尺寸以短边 720 像素为准 */
	private static final float DESIGN_SHORT_SIDE = 720f;

	public static float getScale(Context context) {
		// Using the shorter side keeps the scale the same in both orientations: 1080x1920 and
		// 1920x1080 both give 1.5, and 720x1280 gives 1.0.
		return Math.min(getScreenWidth(context), getScreenHeight(context)) / DESIGN_SHORT_SIDE;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 图片是类路径上的资源，ANE 模式下的路径带有扩展的前缀；找不到时返回 null
	 */
	public static Bitmap getMyBitmap(Context context, String path) {
		// The path is resolved by the class loader, not Android resources; the context argument is
		// not used.
		InputStream in = UiPublicFunctions.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			// BitmapFactory returns null for data it cannot decode; the stream is closed in either
			// case.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Drawable getMyDrawable(Context context, String path) {
		Bitmap bitmap = getMyBitmap(context, path);
		return bitmap == null ? null : bitmapToDrawable(bitmap);
	}

	public static Bitmap getResizedBitmap(Context context, String path, int width, int height) {
		Bitmap bitmap = getMyBitmap(context, path);
		// Filtering is on, to smooth the scaled image.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * @return 0 未登录，1 已登录（有帐号名），2 已登录（快速或第三方帐号）
	 */
	public static int getLoginStatus(Context context) {
		// The status is stored as text; a value that is not a number makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(UserData.getPropertiesInfo(context).stauts);
	}

	/**
	 * 登录后：帐号未绑定或没有关联邮箱/手机时弹出安全提示（FlAccountBind 的提示窗口只在这两种情况下显示）
	 */
	public void initializeAfterLogin(Context context, GameInfo gameInfo) {
		// The platform is built from the four game values in the same order as in
		// ToolBarPopWindow; since this is an instance method, callers write new
		// UiPublicFunctions().
		new FlGamePlatform(context, new String[] {gameInfo.getmGameId(), gameInfo.getmCoopId(), gameInfo.getmGameKey(),
				gameInfo.getmServerId()}).FlAccountBind();
	}

	/** 帐号为 4-20 位中/英文、数字；不符时提示 */
	public static boolean checkAccount(Context context, String user) {
		// The whole string must be 4 to 20 characters from the common CJK ideograph range, Latin
		// letters or digits; "ab12" passes, "abc" is too short, and "ab_12" fails on the
		// underscore.
		if (user.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]{4,20}")) {
			return true;
		}
		TipToast.getToast(context).show(UiStringValues.REGISTERWINDOW_ACCOUNTINPUTERROR[UiStringValues.LANGUAGEINDEX]);
		return false;
	}

	/** 密码不低于 6 位且两次输入一致；不符时提示 */
	public static boolean checkPassword(Context context, String pwd, String confirm) {
		// Length is checked before equality, so "12345" gets the length error even when the
		// confirmation matches.
		if (pwd.length() < 6) {
			TipToast.getToast(context).show(UiStringValues.REGISTERWINDOW_PASSWORDINPUTERROR[UiStringValues.LANGUAGEINDEX]);
		} else if (!pwd.equals(confirm)) {
			TipToast.getToast(context).show(UiStringValues.REGISTERWINDOW_PASSWORINCONFORMITY[UiStringValues.LANGUAGEINDEX]);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 在 BasePopWindow 上建的 PopupWindow，尺寸为设计像素乘以 scale，居中显示
	 */
	public static PopupWindow showPopWindow(Context context, View content, float scale, int width, int height,
			PopupWindow.OnDismissListener dismissListener) {
		// The size is the design size times the scale, so 610x550 at scale 1.5 becomes 915x825.
		PopupWindow popupWindow = new PopupWindow(content, (int) (scale * width), (int) (scale * height));
		// Focusable lets the popup's input boxes receive keyboard input; outside touches do not
		// close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// The popup is resized when the soft keyboard appears, rather than covered by it.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setAnimationStyle(SimpleAnimation.getPopWindowAnimationStyle());
		popupWindow.setOnDismissListener(dismissListener);
		popupWindow.showAtLocation(new TextView(context), Gravity.CENTER, 0, 0);
		return popupWindow;
	}

	/** 窗口内容：frame 里水平居中的一列，距顶 top 设计像素 */
	public static LinearLayout addColumn(Context context, ViewGroup frame, float scale, int top) {
		LinearLayout column = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The gap above the column is given in design pixels and scaled here.
		params.topMargin = (int) (top * scale);
		column.setLayoutParams(params);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		frame.addView(column);
		return column;
	}

	/** 黑色文字，水平居中，size 为设计像素 */
	public static TextView createText(Context context, String text, float scale, int size, boolean bold) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The size is set in raw pixels after scaling, so the user's font-size setting does not
		// enlarge it further.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale);
		TextPaint tp = textView.getPaint();
		tp.setFakeBoldText(bold);
		return textView;
	}

	/** inputbox 背景上的输入框，加入 parent */
	public static EditText addInputBox(Context context, ViewGroup parent, String hint, float scale, int width,
			boolean password) {
		LinearLayout box = new LinearLayout(context);
		// The box is 66 design pixels high and as wide as the caller asks, with a 15-pixel gap
		// above it.
		LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams((int) (width * scale), (int) (66 * scale));
		boxParams.topMargin = (int) (15 * scale);
		box.setLayoutParams(boxParams);
		box.setGravity(Gravity.CENTER_VERTICAL);
		box.setBackgroundDrawable(getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "inputbox.png"));
		EditText edit = new EditText(context);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (66 * scale));
		editParams.leftMargin = (int) (15 * scale);
		edit.setLayoutParams(editParams);
		edit.setHint(hint);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * scale);
		edit.setTextColor(Color.BLACK);
		edit.setSingleLine(true);
		// The empty drawable replaces the EditText's default background, so the inputbox image
		// behind it shows through.
		edit.setBackgroundDrawable(new BitmapDrawable());
		edit.setPadding(0, 0, 0, 0);
		edit.setGravity(Gravity.CENTER_VERTICAL);
		if (password) {
			// The password variation masks the typed characters.
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		box.addView(edit);
		parent.addView(box);
		return edit;
	}

	/** 蓝色按钮，按下时换成 bluebutton_click */
	public static Button createBlueButton(final Context context, String text, float scale, int width, int height) {
		Button button = new Button(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * scale), (int) (height * scale));
		params.topMargin = (int) (15 * scale);
		button.setLayoutParams(params);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * scale);
		button.getPaint().setFakeBoldText(true);
		button.setPadding(0, 0, 0, 0);
		button.setBackgroundDrawable(getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "bluebutton.png"));
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing swaps in the pressed image, and releasing restores the normal one.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "bluebutton_click.png"));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundDrawable(getMyDrawable(context, UiStringValues.POPWINDOWPICPATH + "bluebutton.png"));
				}
				// Returning false lets the button's own click handling still run.
				return false;
			}
		});
		return button;
	}
}
