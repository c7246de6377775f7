/*
 * Robolectric tests of the account-security prompts: the ANE bind function must only toast while
 * logged out, offer binding to a quick account, offer linking once the saved account has a name,
 * and open nothing once both steps are done. They also test the email-link flow of
 * SecuritySettingPopWindow through a bad address, a wrong code and the right code. Each test logs
 * in through quickLogin first, reads the newest window with Portal.popup and matches texts from
 * UiStringValues in the current language, while the login and setting listeners both add to the
 * one events counter.
 */
package com.rallara.gameplatform.popwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fl.gamehelper.base.info.MetaData;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.PropertiesInfo;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnAccountManagerListener;
import com.rallara.gameplatform.listener.FLOnLoginListener;
import com.rallara.sdkane.FlSdkContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class SecurityWindowsTest {
	private Activity activity;
	/**
	 * JUnit builds a new instance for each test, so this starts at 0 every time, and the second
	 * test waits for 2 because the login already counted 1.
	 */
	private int events;

	@Before
	public void setUp() throws Exception {
		// Portal.start also clears the cached UserData and toolbar instance, so each test begins
		// logged out even though the server is kept between tests.
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** FlLoginEx gives a quick account; its login itself opens the bind prompt. */
	private PopupWindow quickLogin() throws Exception {
		// Portal.await idles the main looper until OnLoginComplete has counted exactly one event,
		// so this must run before anything else adds to events; the window returned is whatever
		// popup is newest at that moment.
		new FlGamePlatform(activity).FlLoginEx(new FLOnLoginListener() {
			public void OnLoginComplete(String uuid, String sign, String timestamp) {
				events++;
			}

			public void OnLoginCancel() {
			}
		});
		Portal.await(() -> events == 1);
		return Portal.popup();
	}

	private static String text(String[] texts) {
		// The arrays hold one entry per language, and the index picks the one the UI shows, so
		// assertions compare against the displayed text.
		return texts[UiStringValues.LANGUAGEINDEX];
	}

	private static void click(String label) {
		// Only the newest popup is searched; a label that is not there makes find return null and
		// performClick throw NullPointerException.
		Portal.find(Portal.popup().getContentView(), label).performClick();
	}

	@Test
	public void aneAccountBindPromptsToBindOrLink() throws Exception {
		FlSdkContext ctx = new FlSdkContext();
		ctx.setActivity(activity);
		FREFunction bind = ctx.getFunctions().get("FlSdkFuncitonAccountBind");
		FREObject[] info = { FREObject.newObject("g"), FREObject.newObject("c"), FREObject.newObject("k"), FREObject.newObject("s") };
		bind.call(ctx, info);
		// While logged out, the bind call toasts and opens no window at all.
		assertEquals(text(UiStringValues.MANAGERACCOUNTWINDOW_UNLOGIN), ShadowToast.getTextOfLatestToast());
		assertNull(Portal.popup());

		PopupWindow afterLogin = quickLogin();
		bind.call(ctx, info);
		PopupWindow prompt = Portal.popup();
		// The bind call must open a new prompt, not reuse the window that the login left.
		assertNotSame(afterLogin, prompt);
		assertNotNull(Portal.find(prompt.getContentView(), text(UiStringValues.SECURITYPROMPT_SAYBIND)));
		click("现在绑定");
		// Pressing the bind button closes the prompt.
		assertFalse(prompt.isShowing());

		PropertiesInfo saved = UserData.getPropertiesInfo(activity);
		saved.stauts = "1"; // 有帐号名、未关联
		// The change is written back so that the next bind call reads a named but unlinked account
		// and switches to the link text.
		UserData.putPropertiesInfo(activity, saved);
		bind.call(ctx, info);
		assertNotNull(Portal.find(Portal.popup().getContentView(), text(UiStringValues.SECURITYPROMPT_SAYLINK)));
		click("现在关联");
		// The link button opens the security setting window, recognised here by its title.
		assertNotNull(Portal.find(Portal.popup().getContentView(), text(UiStringValues.ACCOUNTSECUTITYSETTING_TITLE)));

		saved.accountBound = "a@b.cn"; // 都已完成：不再提示
		UserData.putPropertiesInfo(activity, saved);
		// The newest popup is read before the call so that assertSame can show that no new window
		// appeared.
		prompt = Portal.popup();
		bind.call(ctx, info);
		assertSame(prompt, Portal.popup());
	}

	@Test
	public void linkingChecksAddressAndCode() throws Exception {
		// The login prompt is dismissed so that the setting window opened next becomes the newest
		// popup.
		quickLogin().dismiss();
		new SecuritySettingPopWindow(activity, new MetaData(activity).createGameInfo(), new FLOnAccountManagerListener() {
			public void OnSettingComplete() {
				events++;
			}

			public void OnLogout() {
			}
		}, null);
		TextView target = Portal.find(Portal.popup().getContentView(), text(UiStringValues.ACCOUNTSECUTITYSETTING_INPUTEMAIL));
		TextView code = Portal.find(Portal.popup().getContentView(), text(UiStringValues.FINDPASSWORD_INPUTCHECKCODE));
		String getCode = text(UiStringValues.ACCOUNTSECUTITYSETTING_GETCODE);
		String finish = text(UiStringValues.ACCOUNTSECUTITYSETTING_CHECKFINISH);
		target.setText("me@example");
		click(getCode);
		// No await is used, so the bad address must be rejected at once, without waiting on a
		// server answer.
		assertEquals(text(UiStringValues.FINDPASSWORD_EMAILERROR), ShadowToast.getTextOfLatestToast());

		// The server lives for the whole run, so a fresh address keeps codes from earlier tests
		// out of the way.
		String email = "link" + System.nanoTime() + "@example.com";
		target.setText(email);
		click(getCode);
		String sent = text(UiStringValues.FINDPASSWORD_SENDCODEPROMPT).replace("xxx", email);
		Portal.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
		code.setText("0");
		// Codes are drawn from 100000 to 999999, so "0" never matches.
		click(finish);
		String wrong = text(UiStringValues.ACCOUNTSECUTITYSETTING_CHECKCODEERROR);
		Portal.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));

		// The failed link removed the stored code for this address, so a new one has to be
		// requested.
		click(getCode);
		Portal.await(() -> Portal.code(email) != null);
		code.setText(Portal.code(email));
		click(finish);
		// 2 = 1 from quickLogin + 1 from OnSettingComplete.
		Portal.await(() -> events == 2);
		assertEquals(email, UserData.getPropertiesInfo(activity).accountBound);
		assertFalse(Portal.popup().isShowing());
	}
}
