package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * 窗口共用的尺寸、图片和登录状态
 */
public class UiPublicFunctions {
	/** 设计尺寸以短边 720 像素为准 */
	private static final float DESIGN_SHORT_SIDE = 720f;

	public static float getScale(Context context) {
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
		InputStream in = UiPublicFunctions.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Drawable getMyDrable(Context context, String path) {
		Bitmap bitmap = getMyBitmap(context, path);
		return bitmap == null ? null : bitmapToDrawable(bitmap);
	}

	public static Bitmap getResizedBitmap(Context context, String path, int width, int height) {
		Bitmap bitmap = getMyBitmap(context, path);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * @return 0 未登录，1 已登录（有帐号名），2 已登录（快速或第三方帐号）
	 */
	public static int getLoginStatus(Context context) {
		return Integer.parseInt(UserData.getPropertiesInfo(context).stauts);
	}

	/**
	 * 登录后：帐号未绑定或没有关联邮箱/手机时弹出安全提示
	 */
	public void initializeAfterLogin(Context context, GameInfo gameInfo) {
		PropertiesInfo info = UserData.getPropertiesInfo(context);
		if ("2".equals(info.stauts) || TextUtils.isEmpty(info.accountBound)) {
			new SecurityPromptPopWindow(context, gameInfo, new FLOnAccountManagerListener() {
				@Override
				public void OnSettingComplete() {
				}

				@Override
				public void OnLogout() {
				}
			}, new FLOnLoginListener() {
				@Override
				public void OnLoginComplete(String Uuid, String Sign, String Timestamp) {
				}

				@Override
				public void OnLoginCancel() {
				}
			});
		}
	}
}
