/*
 * Robolectric tests of the floating toolbar, shown and hidden through the ANE functions. setUp
 * shows the bar and keeps the singleton, and each helper sends its touch or call and then idles
 * the main looper so that posted UI work runs before the asserts. The tests cover the starting
 * place and the snap to an edge after a drag, a click that swaps the button for the web window,
 * the logged-out account entry, and that a second show followed by a hide leaves no button
 * attached.
 */
package com.rallara.gameplatform.popwindow;

import static com.rallara.gameplatform.popwindow.UiStringValues.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.adobe.fre.FREObject;
import com.fl.gamehelper.protocol.UrlDef;
import com.rallara.sdkane.FlSdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
	private Activity activity;
	private FlSdkContext ane;
	private FloatToolbar bar;

	@Before
	public void setUp() throws Exception {
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ane = new FlSdkContext();
		ane.setActivity(activity);
		call("FlSdkFuncitonShowToolBar");
		// Portal.start cleared the old instance, so this returns the bar that was just shown.
		bar = FloatToolbar.getInstance();
	}

	private void call(String function) {
		FREObject s = FREObject.newObject("1");
		// Every function gets the same four "1" strings.
		ane.getFunctions().get(function).call(ane, new FREObject[] { s, s, s, s });
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; only the action and the position matter.
		bar.mButtonView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click() {
		// Down and up at the same point with no move in between, so the bar takes it as a click
		// and not a drag.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, 10, 10);
	}

	private WindowManager.LayoutParams place() {
		// The button sits directly in the window manager, so its layout params are
		// WindowManager.LayoutParams.
		return (WindowManager.LayoutParams) bar.mButtonView.getLayoutParams();
	}

	@Test
	public void buttonAtRightMiddleSnapsToTheNearestEdge() {
		int w = UiPublicFunctions.getScreenWidth(activity), h = UiPublicFunctions.getScreenHeight(activity);
		assertTrue(bar.isShowing);
		assertEquals(w - place().width, place().x);
		// The button starts flush with the right edge at mid-height, e.g. w=480, h=800 and a
		// 60-pixel button give x=420 and y=370.
		assertEquals((h - place().height) / 2, place().y);
		touch(MotionEvent.ACTION_DOWN, w - 20, h / 2);
		touch(MotionEvent.ACTION_MOVE, w / 5, h * 3 / 5);
		touch(MotionEvent.ACTION_UP, w / 5, h * 3 / 5);
		assertEquals(0, place().x);
		// On release the button centres on the finger's height; with h=800 that is 480 minus half
		// the button's height, and the 420 from x=w/5 of 480 = 96 snaps to the left edge.
		assertEquals(h * 3 / 5 - bar.mButtonView.getMeasuredHeight() / 2, place().y);
		// A drag opens no window.
		assertNull(Portal.popup());
	}

	@Test
	public void clickOpensTheWindowAndHideRemovesTheButton() throws Exception {
		click();
		assertFalse(bar.isShowing);
		ViewGroup window = (ViewGroup) Portal.popup().getContentView();
		// The page is found by position, the second child of the window's first child, so this
		// breaks if the layout's order changes.
		WebView page = (WebView) ((ViewGroup) window.getChildAt(0)).getChildAt(1);
		assertEquals(UrlDef.RALLARA_TOOLBAR_CONTENT_URL, shadowOf(page).getLastLoadedUrl());
		// A tap near the top of the window brings the button back.
		Portal.tap(window, 560 * UiPublicFunctions.getScale(activity), 1);
		assertTrue(bar.isShowing);

		// 帐号管理入口：未登录时提示
		click();
		Portal.find(Portal.popup().getContentView(), MANAGERACCOUNTWINDOW_TITLE[LANGUAGEINDEX]).performClick();
		assertEquals(MANAGERACCOUNTWINDOW_UNLOGIN[LANGUAGEINDEX], ShadowToast.getTextOfLatestToast());
		assertTrue(bar.isShowing);

		// shown again: the earlier button goes, so hide removes the one left
		android.widget.Button first = bar.mButtonView;
		// The second show must detach the earlier button and not stack a new one beside it.
		call("FlSdkFuncitonShowToolBar");
		assertFalse(first.isAttachedToWindow());
		call("FlSdkFuncitonHideToolBar");
		assertFalse(bar.isShowing);
		assertFalse(bar.mButtonView.isAttachedToWindow());
	}
}
