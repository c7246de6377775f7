/*
 * Checks FlGamePlatform against the local Portal stub, both directly and through the FlSdkContext
 * function table as ActionScript would reach it. Each test starts the portal, a fresh activity and
 * a context bound to it. call() passes the four INFO strings to a named function and turns the
 * result into a string. loginEx() runs a quick login and blocks until its listener has filled
 * login.
 */
package com.rallara.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.rallara.gameplatform.popwindow.UiStringValues;
import com.rallara.sdkane.FlSdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class FlGamePlatformTest {
	/**
	 * The four-string info block every function reads; index 1 is what FlGetFlCoopId reports back.
	 */
	private static final String[] INFO = {"1001", "2001", "key", "1"};
	private Activity activity;
	private FREContext ane;
	/**
	 * The uuid, sign and timestamp from the last completed login, written by the callback and read
	 * by the tests.
	 */
	private final String[] login = new String[3];

	@Before
	public void setUp() throws Exception {
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ane = new FlSdkContext();
		ane.setActivity(activity);
	}

	private String call(String name) {
		FREObject[] args = new FREObject[INFO.length];
		for (int i = 0; i < args.length; i++) {
			args[i] = FREObject.newObject(INFO[i]);
		}
		FREObject ret = ane.getFunctions().get(name).call(ane, args);
		// Functions that return nothing yield null here instead of failing on getAsString.
		return ret == null ? null : ret.getAsString();
	}

	private FlGamePlatform loginEx() throws Exception {
		FlGamePlatform platform = new FlGamePlatform(activity, INFO);
		platform.FlLoginEx(new FLOnLoginListener() {
			@Override
			public void OnLoginComplete(String uuid, String sign, String tstamp) {
				login[0] = uuid;
				login[1] = sign;
				login[2] = tstamp;
			}

			@Override
			public void OnLoginCancel() {
			}
		});
		// Login finishes asynchronously, so the helper waits for the uuid before returning the
		// platform.
		Portal.await(() -> login[0] != null);
		return platform;
	}

	@Test
	public void initSetsOrientationAndActivatesTheDeviceOnce() throws Exception {
		// Init must switch the activity to landscape at once and store a device uid later.
		call("FlSdkFuncitonInit");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		Portal.await(() -> !ServiceInfo.getUid(activity).isEmpty());
		String uid = ServiceInfo.getUid(activity);
		// A second init when a uid exists must keep it. The sleep and the await give any further
		// activation request time to run before the two uids are compared.
		new FlGamePlatform(activity).FlGamePlatformInit();
		Thread.sleep(300);
		Portal.await(() -> true);
		assertEquals(uid, ServiceInfo.getUid(activity));
	}

	@Test
	public void quickLoginActivatesThenHandsOnTheSavedAccount() throws Exception {
		loginEx();
		assertFalse(ServiceInfo.getUid(activity).isEmpty());
		assertEquals(login[0], call("FlSdkFuncitonGetUuid"));
		assertEquals(login[1], call("FlSdkFuncitonGetSign"));
		assertEquals(login[2], call("FlSdkFuncitonGetTimestamp"));
	}

	@Test
	public void accountFieldsAreTheSavedAccountsWithQuickStatusReportedAsLoggedIn() throws Exception {
		FlGamePlatform platform = loginEx();
		// The ANE reports state "2" while FlLoginStatus reports 1: a quick account counts as
		// logged in.
		assertEquals("2", call("FlSdkFuncitonGetUserState"));
		// Account info order: uuid, a non-empty name, state, sign, "0", timestamp.
		String[] info = platform.FlAccountInfo();
		assertEquals(login[0], info[0]);
		assertFalse(info[1].isEmpty());
		assertEquals("2", info[2]);
		assertEquals(login[1], info[3]);
		assertEquals("0", info[4]);
		assertEquals(login[2], info[5]);
		assertEquals(1, platform.FlLoginStatus());
		assertEquals("2001", platform.FlGetFlCoopId());
		// The coop id outlives the instance, so a platform built without INFO still returns it.
		assertEquals("2001", new FlGamePlatform(activity).FlGetFlCoopId());
	}

	@Test
	public void aPortalThatCantBeReachedShowsTheErrorText() throws Exception {
		// With the portal unreachable, login with a null listener must end in the generic
		// unknown-error toast, not an exception.
		Portal.whileDown(() -> {
			new FlGamePlatform(activity, INFO).FlLoginEx(null);
			Portal.await(() -> ShadowToast.getTextOfLatestToast() != null);
			return null;
		});
		assertEquals(UiStringValues.PUBLIC_UNKNOWERROR[UiStringValues.LANGUAGEINDEX], ShadowToast.getTextOfLatestToast());
	}
}
