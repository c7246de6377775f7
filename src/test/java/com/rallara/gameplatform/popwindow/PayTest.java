/*
 * Follows a payment through the ANE. FlSdkFuncitonPayCenter starts FLSdkActivity, which the test
 * builds from the started intent, and outcomes arrive as kFlCPPayCompleteNotification events with
 * level "1" when paid and "0" otherwise. Events queue in arrival order and awaitEvent removes the
 * head, so each call consumes exactly one. FlSdkFuncitonCheckPaySuccess queries an order id that
 * the portal may have marked paid.
 */
package com.rallara.gameplatform.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adobe.fre.FREObject;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.rallara.sdkane.FlSdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private Activity activity;
	private final FlSdkContext ane = new FlSdkContext();
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ane.setActivity(activity);
		ane.setStatusListener((code, level) -> events.add(code + " " + level));
	}

	private void call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Integers become numeric FREObjects and everything else is cast to String, so an
			// argument of any other type throws ClassCastException.
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		ane.getFunctions().get(name).call(ane, objects);
	}

	/** Pays through the ANE and returns the pay activity, started as the SDK asked. */
	private ActivityController<FLSdkActivity> pay() {
		// Four info strings, then product name, amount 600, order id, description and extra.
		call("FlSdkFuncitonPayCenter", "1001", "2001", "key", "1", "gold", 600, "cp-1", "600 gold", "ext");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started intent must carry frmtype 1; -1 would mean it is missing.
		assertEquals(1, started.getIntExtra("frmtype", -1));
		return Robolectric.buildActivity(FLSdkActivity.class, started).setup();
	}

	private void awaitEvent(String level) throws Exception {
		Portal.await(() -> !events.isEmpty());
		assertEquals("kFlCPPayCompleteNotification " + level, events.remove(0));
	}

	@Test
	public void payPageClosedReportsUnpaidAndCheckReportsTheOrdersStatus() throws Exception {
		// Init activates the device first; without it the portal refuses the order, as the second
		// test shows.
		call("FlSdkFuncitonInit", "1001", "2001", "key", "1");
		Portal.await(() -> !ServiceInfo.getUid(activity).isEmpty());
		ActivityController<FLSdkActivity> payActivity = pay();
		ViewGroup content = payActivity.get().findViewById(android.R.id.content);
		Portal.await(() -> content.getChildCount() > 0);
		BasePopWindow frame = (BasePopWindow) content.getChildAt(0);
		// The web view loads PAY_WAP_URL followed by the order id, which starts with P; the id is
		// cut out later for the check.
		String url = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(UrlDef.PAY_WAP_URL + "P"));
		float scale = UiPublicFunctions.getScale(activity);
		// A tap at 600,50 design pixels closes the page and finishes the activity; the unpaid
		// event is awaited after the pause.
		Portal.tap(frame, 600 * scale, 50 * scale);
		assertTrue(payActivity.get().isFinishing());
		payActivity.pause();
		awaitEvent("0");

		String orderId = url.substring(UrlDef.PAY_WAP_URL.length());
		Portal.markPaid(orderId);
		call("FlSdkFuncitonCheckPaySuccess", "1001", "2001", "key", "1", orderId);
		awaitEvent("1");
		// An unknown id reports unpaid and shows the portal's error text as a toast.
		call("FlSdkFuncitonCheckPaySuccess", "1001", "2001", "key", "1", "P-none");
		awaitEvent("0");
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedOrderShowsTheTipsClosesAndReportsUnpaid() throws Exception {
		ActivityController<FLSdkActivity> payActivity = pay(); // 设备未激活：门户拒绝下单
		// On a refused order the activity finishes by itself, showing the portal's refusal as a
		// toast, and then reports "0".
		Portal.await(() -> payActivity.get().isFinishing());
		assertEquals("设备未激活", ShadowToast.getTextOfLatestToast());
		payActivity.pause();
		awaitEvent("0");
	}
}
