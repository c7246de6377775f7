/*
 * Exercises the Unity billing, analytics, toast and share plug-in under Robolectric. Each test
 * starts a fresh RBBActivity, calls MMPlugin or RBBActivity static methods the way C# code would,
 * and reads the replies from UnityPlayer.messages. The Billing subclass replaces MMPlugin.purchase
 * so that order() answers at once with a chosen code. last() reads only the newest message, so
 * each assertion checks the reply to the call just made.
 */
package com.calranor.rabbids.bigbang.mm;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;

import com.avos.avoscloud.AVAnalytics;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Unity plug-in as Unity drives it: RBBActivity started, C# calling the static methods. */
@RunWith(RobolectricTestRunner.class)
public class RBBActivityTest {

	/** Billing that answers the given code, with trade "T1". */
	static class Billing extends Purchase {
		/**
		 * Result code handed straight to onBillingFinish; chargeAnswersUnity shows 102 reported as
		 * SUCCESSED and 401 as CANCELED.
		 */
		final int code;
		Billing(int code) { this.code = code; }
		@Override
		public void order(Context c, String paycode, OnPurchaseListener l) {
			HashMap<String, String> info = new HashMap<String, String>();
			info.put("TradeID", "T1");
			l.onBillingFinish(code, info);
		}
	}

	ActivityController<RBBActivity> unity;

	@Before
	public void start() {
		// The message list is static and outlives a test, so it is emptied before the activity is
		// built.
		UnityPlayer.messages.clear();
		unity = Robolectric.buildActivity(RBBActivity.class).setup();
	}

	/**
	 * Fails if no message has arrived yet, because the index is size() - 1.
	 */
	String last() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	@Test
	public void lifeInitsBillingAndRunsSessions() {
		// The first MMPlugin log entry must report initialisation, so setup() alone has to have
		// started billing.
		assertTrue(ShadowLog.getLogsForTag("MMPlugin").get(0).msg.startsWith("Init finish"));
		assertTrue(FlurryAgent.sessionActive && AVAnalytics.sessionActive);
		// The AVAnalytics session follows pause and resume, while the Flurry session ends only at
		// stop.
		unity.pause();
		assertFalse(AVAnalytics.sessionActive);
		unity.resume();
		assertTrue(AVAnalytics.sessionActive);
		unity.pause().stop();
		assertFalse(FlurryAgent.sessionActive);
	}

	@Test
	public void chargeAnswersUnity() {
		// With no Billing installed, charge answers FAILED with some word-character trade id,
		// hence a regex rather than an exact match.
		MMPlugin.charge("o1", 0, 100);
		assertTrue(last(), last().matches("MMPluginMsgHandler\\.onChargeResult\\(\\w+\\|FAILED\\)"));
		MMPlugin.purchase = new Billing(102);
		MMPlugin.charge("o2", 1, 500);
		assertEquals("MMPluginMsgHandler.onChargeResult(T1|SUCCESSED)", last());
		MMPlugin.purchase = new Billing(401);
		MMPlugin.charge("o3", 2, 1000);
		assertEquals("MMPluginMsgHandler.onChargeResult(T1|CANCELED)", last());
	}

	@Test
	public void checkPayStatusAnswersUnpaid() {
		MMPlugin.checkPayStatus(0, "o1");
		assertEquals("MMPluginMsgHandler.onChargeCheckResult(FAILED)", last());
	}

	@Test
	public void toastIsCentred() {
		RBBActivity.showToast(4);
		assertEquals("购买100金币成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	/**
	 * Installs each named package in the shadow package manager, shares, and returns the chooser
	 * that share must have started. Packages stay installed for the rest of the test.
	 */
	Intent share(String png, String... installed) {
		for (String name : installed) {
			PackageInfo p = new PackageInfo();
			p.packageName = name;
			Shadows.shadowOf(unity.get().getPackageManager()).installPackage(p);
		}
		RBBActivity.share("hi", png);
		Intent chooser = Shadows.shadowOf(unity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser;
	}

	@Test
	public void shareOffersInstalledTargetsElseSms() throws Exception {
		// With nothing installed and a missing image, the chooser's main intent is an SMS to an
		// empty smsto: address carrying the text, and there are no extra initial intents.
		Intent c = share("/no/such.png");
		Intent sms = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		assertEquals(0, c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

		// With Weibo installed, Weibo becomes the main target as plain text, with no stream
		// because the png does not exist. The SENDTO intent moves into the initial list.
		c = share("/no/such.png", "com.sina.weibo");
		Intent weibo = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.sina.weibo", weibo.getPackage());
		assertEquals("plain/text", weibo.getType());
		assertNull(weibo.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(Intent.ACTION_SENDTO, ((Intent) c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());

		// A real temp file makes the image attach. Weibo is still installed from the step above,
		// so WeChat's timeline share becomes the main intent, Weibo is the single extra, and SMS
		// no longer appears.
		File png = File.createTempFile("shot", ".png");
		png.deleteOnExit();
		c = share(png.getPath(), "com.tencent.mm");
		Intent wechat = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", wechat.getComponent().getClassName());
		assertEquals("image/png", wechat.getType());
		assertEquals(Uri.fromFile(png), wechat.getParcelableExtra(Intent.EXTRA_STREAM));
		Parcelable[] more = c.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals("com.sina.weibo", ((Intent) more[0]).getPackage());
		assertEquals(1, more.length);
	}
}
