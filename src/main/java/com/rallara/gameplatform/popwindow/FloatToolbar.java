/*
 * Shows a draggable floating button in its own window. setContext must run before show, since it
 * builds the button and its layout params. A press-and-release without dragging hides the button
 * and opens a toolbar pop-up, and the pop-up's dismissal shows the button again. After a drag,
 * release snaps the button to the nearest screen edge.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.ui.util.GLogUtils;

/**
 * 浮标类
 */
public final class FloatToolbar
{
	/**
	 * Created lazily by getInstance; the public constructor still allows separate instances.
	 */
	public static FloatToolbar instance;

	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams wmParams = null;

	public Button mButtonView = null;

	private float iniTouchX;
	private float iniTouchY;

	private Context context;
	private FLOnAccountManagerListener accountManagerListener;
	private float scale;
	/**
	 * Drag threshold in raw screen pixels; a finger that moves 5 px or less on both axes still
	 * counts as a click.
	 */
	private final int minMoveLeng = 5;
	/**
	 * Set by the touch listener during a drag and read by the click listener to suppress the click
	 * that follows a drag.
	 */
	private boolean isMoving = false;
	private GameInfo gameInfo;
	public boolean isShowing = false;

	public FloatToolbar()
	{

	}

	public static FloatToolbar getInstance()
	{
		if ( instance == null )
		{
			instance = new FloatToolbar();
		}
		return instance;
	}

	/**
	 * Removes a button still attached from an earlier call, then drops the old button, window
	 * manager and params and builds new ones.
	 */
	public void setContext(Context context, FLOnAccountManagerListener accountManagerListener, GameInfo gameInfo, int fLToolBarPlace)
	{
		this.accountManagerListener = accountManagerListener;
		this.context = context;

		this.gameInfo = gameInfo;

		scale = UiPublicFunctions.getScale(context);

		// The old button must be removed through the old window manager before both are dropped.
		hide();
		mWindowManager = null;
		wmParams = null;
		mButtonView = null;

		ini(fLToolBarPlace);
	}

	/**
	 * 标题：显示悬浮窗口
	 */
	public void show()
	{
		// The Runnable runs at once on the calling thread, so this is the same as calling the body
		// directly.
		new Runnable()
		{
			@Override
			public void run()
			{
				mShow();
				// isShowing reflects whether addView actually attached the button.
				isShowing = mButtonView.getParent() != null;
			}
		}.run();
	}

	private void ini(int fLToolBarPlace)
	{
		createButtonView();
		mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;// 悬浮窗类型
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;// 不获取焦点，不拦截窗口外的触摸
		// The window is 100x103 design pixels times the screen scale, e.g. 150x154 at scale 1.5.
		wmParams.width = (int)(100 * scale);
		wmParams.height = (int)(103 * scale);
		// x and y are offsets from the top-left corner.
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;

		// Measured at the window's size first, so right and bottom places keep the button on screen.
		mButtonView.measure(View.MeasureSpec.makeMeasureSpec(wmParams.width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(wmParams.height, View.MeasureSpec.EXACTLY));
		setIniLocation(fLToolBarPlace);
	}

	/**
	 * 显示悬浮按钮
	 */
	public void mShow()
	{
		// addView throws if the view is already added, so calling show twice is harmless; a
		// failed add is logged and leaves the button without a parent, so show() marks it hidden.
		try
		{
			mWindowManager.addView(mButtonView, wmParams);
		}
		catch (Exception e)
		{
			GLogUtils.d("lyxshow", e.toString());
		}
	}

	/**
	 * 设置浮标的初始位置
	 */
	private void setIniLocation(int fLToolBarPlace)
	{
		// A place outside 0..5 leaves the button at the top-left corner.
		int x = 0;
		int y = 0;

		switch (fLToolBarPlace)
		{
		case 0:// 左上

			x = 0;
			y = 0;

			break;
		case 1:// 右上

			// Right alignment uses the measured width, e.g. screen width 1080 and button 150 give
			// x=930.
			x = UiPublicFunctions.getScreenWidth(context) - mButtonView.getMeasuredWidth();
			y = 0;

			break;
		case 2:// 左中

			x = 0;
			y = (UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight()) / 2;

			break;
		case 3:// 右中

			x = UiPublicFunctions.getScreenWidth(context) - mButtonView.getMeasuredWidth();
			y = (UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight()) / 2;

			break;
		case 4:// 左下

			x = 0;
			y = UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight();

			break;
		case 5:// 右下

			x = UiPublicFunctions.getScreenWidth(context) - mButtonView.getMeasuredWidth();
			y = UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight();

			break;
		}

		wmParams.x = x;
		wmParams.y = y;
	}

	/**
	 * 
	 * 悬浮按钮初始化
	 */
	private void createButtonView()
	{
		mButtonView = new Button(context);

		mButtonView.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.TOOLBARPICPATH + "toolbaricon.png"));

		mButtonView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Down records the raw start point and clears isMoving before any move can set it.
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
				{
					iniTouchX = event.getRawX();
					iniTouchY = event.getRawY();
					isMoving = false;

					v.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.TOOLBARPICPATH + "toolbaricon_click.png"));
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP )
				{
					v.setBackgroundDrawable(UiPublicFunctions.getMyDrawable(context, UiStringValues.TOOLBARPICPATH + "toolbaricon.png"));
					reSetLocation();
				}
				else if ( event.getAction() == MotionEvent.ACTION_MOVE )
				{
					if ( (Math.abs(iniTouchX - (int)event.getRawX())) > minMoveLeng
						 || (Math.abs(iniTouchY - (int)event.getRawY())) > minMoveLeng )
					{
						isMoving = true;
						// Centres the button under the finger in screen coordinates.
						wmParams.x = (int)event.getRawX() - mButtonView.getMeasuredWidth() / 2;
						wmParams.y = (int)event.getRawY() - mButtonView.getMeasuredHeight() / 2;
						// 刷新
						mWindowManager.updateViewLayout(mButtonView, wmParams);
					}
				}

				// Not consuming the event lets the Button still detect the click.
				return false;
			}
		});

		mButtonView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if ( !isMoving )
				{
					showPopWindow();
				}
			}
		});
	}

	/**
	 * 打开toolbar窗口
	 */
	private void showPopWindow()
	{
		// The floating button stays hidden while the pop-up is open; the dismiss listener brings
		// it back.
		hide();

		ToolBarPopWindow toolBarPopWindow = new ToolBarPopWindow();
		toolBarPopWindow.setContext(context, accountManagerListener, gameInfo);
		toolBarPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				show();
			}
		});

		toolBarPopWindow.show();

	}

	/**
	 * 松开后 重新设置 位置
	 */
	private void reSetLocation()
	{
		int x = wmParams.x;
		int y = wmParams.y;
		int toLeft = x + mButtonView.getMeasuredWidth() / 2;
		int toTop = y + mButtonView.getMeasuredHeight() / 2;
		int toRight = UiPublicFunctions.getScreenWidth(context) - toLeft;
		int toBottom = UiPublicFunctions.getScreenHeight(context) - toTop;
		float heightToWidth = (float)UiPublicFunctions.getScreenHeight(context) / UiPublicFunctions.getScreenWidth(context);

		// Picks the quadrant of the button centre, then compares it with the diagonal. For
		// example, on 1000x500 with the centre at (100,100): heightToWidth=0.5 and 100 < 50 is
		// false, so it snaps to the left edge (x=0).
		if ( toTop < toBottom )
		{
			if ( toLeft < toRight )
			{
				if ( toTop < (int)(toLeft * heightToWidth) )
				{
					y = 0;
				}
				else
				{
					x = 0;
				}
			}
			else
			{
				// In the top-right quadrant the split line is the anti-diagonal, so the button
				// goes to the top edge or is right-aligned.
				if ( toTop < (int)(UiPublicFunctions.getScreenHeight(context) - toLeft * heightToWidth) )
				{
					y = 0;
				}
				else
				{
					x = UiPublicFunctions.getScreenWidth(context) - mButtonView.getMeasuredWidth();
				}
			}
		}
		else
		{
			if ( toLeft < toRight )
			{

				if ( toTop < (int)(UiPublicFunctions.getScreenHeight(context) - toLeft * heightToWidth) )
				{
					x = 0;
				}
				else
				{
					y = UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight();
				}
			}
			else
			{
				if ( toTop < (int)(toLeft * heightToWidth) )
				{
					x = UiPublicFunctions.getScreenWidth(context) - mButtonView.getMeasuredWidth();
				}
				else
				{
					y = UiPublicFunctions.getScreenHeight(context) - mButtonView.getMeasuredHeight();
				}
			}
		}

		wmParams.x = x;
		wmParams.y = y;
		// Only one coordinate changes, so the button slides to one edge and keeps its position
		// along it.
		mWindowManager.updateViewLayout(mButtonView, wmParams);

	}

	/**
	 * 标题：隐藏悬浮窗口
	 */
	public void hide()
	{
		// Cleared first, so the flag is false even when removeView throws for a button that was
		// never attached.
		isShowing = false;
		if ( mButtonView != null )
		{
			try
			{
				mWindowManager.removeView(mButtonView);
			}
			catch (Exception e)
			{
				GLogUtils.d("lyxhide", e.toString());
			}
		}
	}
}
