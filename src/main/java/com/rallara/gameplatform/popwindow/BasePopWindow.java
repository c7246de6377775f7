/*
 * Draws a pop-up panel with a background and optional back and close buttons into one bitmap, and
 * uses that bitmap as the view's background. Touch events set a pressed flag when a press lands
 * inside a button's hit area. Releasing the touch clears that flag and calls the matching listener
 * method. Each change to a flag redraws the whole background, so the pressed images appear and
 * disappear with the flags.
 */
package com.rallara.gameplatform.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 窗口基类
 *
 */
public class BasePopWindow extends RelativeLayout implements View.OnTouchListener
{
	private Context context;
	private PopWindowInterface listener;
	
	private float _scale;
	private boolean _backButtonDown = false;
	private boolean _closeButtonDown = false;
	private boolean _needBackButton = true;
	private boolean _needCloseButton = true;
	
	/**
	 * Design size in bitmap pixels, 610x427 unless the first constructor supplies a size or a big
	 * window sets the height to 550; the close hit area also uses this width.
	 */
	private int DesignBackgroundWidth = 610;
	private int DesignBackgroundHeight = 427;
	
	//指定尺寸的窗口
	public BasePopWindow(Context context,float scale,int width,int height,
					boolean needBackButton,boolean needCloseButton,
					PopWindowInterface listener)
	{
		super(context);
		
		// These are set before the shared initialiser runs, because it draws the first background
		// at this size.
		DesignBackgroundWidth = width;
		DesignBackgroundHeight = height;
		
		mBasePopWindow(context,scale,false,needBackButton,needCloseButton,listener);
	}
	//默认尺寸或大窗口
	public BasePopWindow(Context context,float scale,boolean isBigwindow,
			boolean needBackButton,boolean needCloseButton,
			PopWindowInterface listener)
	{
		super(context);
		mBasePopWindow(context,scale,isBigwindow,needBackButton,needCloseButton,listener);
	}

	/**
	 * Fields are assigned before refreshBackGround because drawing reads the button flags and
	 * context; a big window changes only the height, so its width stays 610.
	 */
	private void mBasePopWindow(Context context,float scale,boolean isBigwindow,
								 boolean needBackButton,boolean needCloseButton,
								 PopWindowInterface listener)
	{
		this.context = context;
		this.listener = listener;
		_scale = scale;
		_needBackButton = needBackButton;
		_needCloseButton = needCloseButton;
		
		this.setOnTouchListener(this);
		
		if(isBigwindow)
			DesignBackgroundHeight = 550;
		
		refreshBackGround();
	}

	private void backClick()
	{
		listener.backbuttonclick();
	}
	
	private void closeClick()
	{
		listener.closewindow();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Returning false leaves the event unconsumed, so the view's onTouchEvent still receives
		// it.
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// The low byte is the action; the pointer-index bits say which pointer went down or up,
		// and they are 0 for plain ACTION_DOWN and ACTION_UP.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
        int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

		int pointerCount = event.getPointerCount();
		
		for (int i = 0; i < pointerCount; ++i) {
			// Apart from moves, only the pointer the action refers to is handled; the switch has
			// no case for ACTION_MOVE.
			if (event.getAction() == MotionEvent.ACTION_MOVE || i == actionIndex)
			{
				int id = event.getPointerId(i);
				int x = (int)event.getX(i);
	            int y = (int)event.getY(i);

				switch (action)
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
					{
						checkTouch(x, y, true);
		            	break;
					}
					
					case MotionEvent.ACTION_CANCEL:
					{
						// Cancel clears both pressed states and redraws, with no click reported.
						_backButtonDown = _closeButtonDown = false;
						refreshBackGround();
						break;
					}
					
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_OUTSIDE:
					{
						// Release is checked without coordinates, so a pressed button fires even
						// if the finger lifts outside its area.
						checkTouch(x, y, false);
						break;
					}
				}
			}
		}
		
		// Always consuming keeps later events of the gesture coming to this view.
		return true;
	}
	
	private void refreshBackGround()
	{
		setBackgroundDrawable(createWindowBackground(""));
	}
	
	/**
	 * Hit areas are in scaled design pixels: back is the top-left 100x100 square and close is
	 * the right-most 100 of the design width within the top 100. With scale 1.5 and the default
	 * width 610, back covers x and y up to 150 and close starts at x=765.
	 */
	private void checkTouch(float x, float y, boolean isTouchDown)
	{
		if (isTouchDown)
		{
			// The two checks are independent, so a touch inside both areas presses both buttons.
			if (_needBackButton && x <= _scale * 100.0F && y <= _scale * 100.0F)
			{
				_backButtonDown = true;
				refreshBackGround();
			}
			if(_needCloseButton && x >= (DesignBackgroundWidth - 100) * _scale && y <= _scale * 100.0F)
			{
				_closeButtonDown = true;
				refreshBackGround();
			}
		}
		else
		{
			// The flag is cleared and the image redrawn before the listener runs, so the listener
			// sees the unpressed state.
			if (_needBackButton && _backButtonDown)
			{
				_backButtonDown = false;
				refreshBackGround();
				backClick();
			}
			if(_needCloseButton && _closeButtonDown)
			{
				_closeButtonDown = false;
				refreshBackGround();
				closeClick();
			}
		}
	}
	
	private Drawable createWindowBackground(String windowstype)
	{
		// The canvas is in design pixels; the scale only affects the touch hit areas.
		Bitmap b = Bitmap.createBitmap(DesignBackgroundWidth, DesignBackgroundHeight, Bitmap.Config.ARGB_8888);

		Canvas canvasTemp = new Canvas(b);
    	canvasTemp.drawColor(Color.TRANSPARENT);
    	
    	Paint p = new Paint();
    	Bitmap bmp;
    	
    	// The background image is stretched to the full design size; if it fails to load, the
    	// bitmap stays transparent.
    	bmp = UiPublicFunctions.getResizedBitmap(
    			context, UiStringValues.POPWINDOWPICPATH+ "background.png", 
    			DesignBackgroundWidth, DesignBackgroundHeight);
    	if(bmp != null)
    	{
    		canvasTemp.drawBitmap(bmp,0,0, p);
    	}
    	
    	if(_needBackButton)
    	{
    		if(!_backButtonDown)
        	{
        		bmp = UiPublicFunctions.getMyBitmap(context, UiStringValues.POPWINDOWPICPATH + "back.png");
        		if (bmp != null)
    			{
        			// Both back images go at (20,15), so pressing swaps the image in place.
        			canvasTemp.drawBitmap(bmp, 20, 15, p);
    			}
        	}
        	else
        	{
        		bmp = UiPublicFunctions.getMyBitmap(context, UiStringValues.POPWINDOWPICPATH + "back_click.png");
                if (bmp != null)
            	{
        			canvasTemp.drawBitmap(bmp, 20, 15, p);
            	}
        	}
    	}
    	
        if(_needCloseButton)
        {
        	if(!_closeButtonDown)
        	{
        		bmp = UiPublicFunctions.getMyBitmap(context, UiStringValues.POPWINDOWPICPATH + "close.png");
    			
    			if (bmp != null)
    			{
    				// Right-aligned 15 px from the edge, e.g. width 610 and a 60 px icon give
    				// x=535.
    				canvasTemp.drawBitmap(bmp, DesignBackgroundWidth - bmp.getWidth() - 15, 15, p);
    			}
        	}
        	else
        	{
        		bmp = UiPublicFunctions.getMyBitmap(context, UiStringValues.POPWINDOWPICPATH + "close_click.png");
    			
    			if (bmp != null)
    			{
    				canvasTemp.drawBitmap(bmp, DesignBackgroundWidth - bmp.getWidth() - 15, 15, p);
    			}
        	}
        }
        
    	return UiPublicFunctions.bitmapToDrawable(b);
	}
}
