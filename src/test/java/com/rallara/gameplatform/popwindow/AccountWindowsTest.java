/*
 * Drives the account-management and bind pop-ups end to end against the Portal stub, finding
 * widgets by their displayed text and recording each status event code with its level. Most flows
 * need a quick login first. quickLogin waits for SUCCESSLOGIN and then clears the map, so later
 * awaitEvent calls see only the events of the step under test. The second test registers an
 * account directly through NetDataEngine and then logs into it from the bind window.
 */
package com.rallara.gameplatform.popwindow;

import static com.rallara.gameplatform.popwindow.UiStringValues.*;
import static com.rallara.sdkane.FlSdkEventNames.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREObject;
import com.fl.gamehelper.base.DataCollection;
import com.fl.gamehelper.base.FlResponseBase;
import com.fl.gamehelper.base.info.GameInfo;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.protocol.ucenter.RegisterRequest;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.rallara.sdkane.FlSdkContext;
import com.standard.kit.protocolbase.NetDataCallBack;
import com.standard.kit.protocolbase.NetDataEngine;
import com.standard.kit.protocolbase.ResponseData;
import com.standard.kit.protocolbase.ResponseErrorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class AccountWindowsTest {
	/**
	 * Index into every UiStringValues text array, so lookups match what the windows show.
	 */
	private final int lang = LANGUAGEINDEX;
	/**
	 * Maps each code to its latest level; a repeated code overwrites, so tests clear the map
	 * between steps that expect the same code.
	 */
	private final Map<String, String> events = new HashMap<>();
	private Activity activity;
	private FlSdkContext ane;

	@Before
	public void setUp() throws Exception {
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ane = new FlSdkContext();
		ane.setActivity(activity);
		ane.setStatusListener((code, level) -> events.put(code, level));
	}

	private void call(String function) {
		FREObject s = FREObject.newObject("1");
		// Four identical "1" strings fill the info block every function reads.
		ane.getFunctions().get(function).call(ane, new FREObject[] { s, s, s, s });
	}

	/**
	 * Opens account management and returns the content of whatever pop-up it shows; the window
	 * differs with the account state.
	 */
	private View manage() {
		call("FlSdkFuncitonAccountManage");
		return Portal.popup().getContentView();
	}

	private void quickLogin() throws Exception {
		call("FlSdkFuncitonLoginEx");
		awaitEvent(SUCCESSLOGIN);
		events.clear();
	}

	private void click(View root, String text) {
		Portal.find(root, text).performClick();
	}

	private void type(View root, String hint, String text) {
		Portal.find(root, hint).setText(text);
	}

	private void awaitEvent(String code) throws Exception {
		Portal.await(() -> events.containsKey(code));
	}

	@Test
	public void accountManageInItsThreeStates() throws Exception {
		call("FlSdkFuncitonAccountManage");
		// Before any login, management shows only a toast.
		assertEquals(MANAGERACCOUNTWINDOW_UNLOGIN[lang], ShadowToast.getTextOfLatestToast());

		// 快速帐号：绑定窗口
		quickLogin();
		View bind = manage();
		// A two-letter name is refused with the account input error.
		type(bind, REGISTERWINDOW_PLEASEINPUTUSERNAME[lang], "ab");
		type(bind, REGISTERWINDOW_PLEASEINPUTPASSWORD[lang], "secret1");
		click(bind, BINDACCOUNT_BINDBUTTON[lang]);
		assertEquals(REGISTERWINDOW_ACCOUNTINPUTERROR[lang], ShadowToast.getTextOfLatestToast());
		// The get-username button fills the name box with a generated name of 4 to 20 lowercase
		// letters or digits.
		click(bind, BINDACCOUNT_GETUSERBUTTON[lang]);
		String name = Portal.find(bind, REGISTERWINDOW_PLEASEINPUTUSERNAME[lang]).getText().toString();
		assertTrue(name.matches("[a-z0-9]{4,20}"));
		// Binding turns the quick account into a named one: the status becomes "1" and the
		// password is stored under the new name.
		click(bind, BINDACCOUNT_BINDBUTTON[lang]);
		awaitEvent(SUCCESSSETACCOUNT);
		assertEquals("1", UserData.getPropertiesInfo(activity).stauts);
		assertEquals("secret1", PreferenceUtil.getPwd(activity, name));

		// 有帐号名：管理窗口，修改密码
		events.clear();
		View manager = manage();
		// With a named account, the manager shows the current-user label joined to the name by a
		// full-width colon.
		assertNotNull(Portal.find(manager, MANAGERACCOUNTWINDOW_CURRENTUSER[lang] + "：" + name));
		// A wrong old password is rejected with the old-password toast, and the stored password
		// stays unchanged until the right one is given.
		type(manager, MANAGERACCOUNTWINDOW_PLEASEINPUTOLDPASSWORD[lang], "wrong1");
		type(manager, REGISTERWINDOW_PLEASEINPUTPASSWORD[lang], "newpass1");
		type(manager, REGISTERWINDOW_PLEASECHECKPASSWORD[lang], "newpass1");
		click(manager, MANAGERACCOUNTWINDOW_SAVE[lang]);
		assertEquals(MANAGERACCOUNTWINDOW_OLDPASSWORDERROR[lang], ShadowToast.getTextOfLatestToast());
		type(manager, MANAGERACCOUNTWINDOW_PLEASEINPUTOLDPASSWORD[lang], "secret1");
		click(manager, MANAGERACCOUNTWINDOW_SAVE[lang]);
		awaitEvent(SUCCESSSETACCOUNT);
		assertEquals("newpass1", PreferenceUtil.getPwd(activity, name));

		// 注销
		click(manage(), MANAGERACCOUNTWINDOW_ACCOUNTLOGOUT[lang]);
		// Logout asks for confirmation. OK on that dialog sends LOGINOUT, resets the status to "0"
		// and closes the pop-up.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), PUBLIC_OK[lang]);
		awaitEvent(LOGINOUT);
		assertEquals("0", UserData.getPropertiesInfo(activity).stauts);
		assertFalse(Portal.popup().isShowing());
	}

	@Test
	public void bindWindowLogsInToAnExistingAccount() throws Exception {
		quickLogin();
		boolean[] done = { false };
		// Registers bindold1 directly against the test user-centre URL, so an account other than
		// the quick one exists; the test waits for onResult before going on.
		NetDataEngine engine = new NetDataEngine(new NetDataCallBack() {
			public void onResult(ResponseData data) { done[0] = true; }
			public void onProtocolError(ResponseData data) {}
			public void onError(ResponseErrorInfo info) {}
		}, activity);
		DataCollection dc = new DataCollection(activity);
		GameInfo game = new GameInfo("1", "1", "1", "1");
		dc.setmGameInfo(game);
		RegisterRequest request = new RegisterRequest(dc, "bindold1", "oldpass1", game);
		request.setmUrl(UrlDef.UCENTER_TEST_URL);
		engine.setmRequest(request);
		engine.setmResponse(new FlResponseBase(dc));
		engine.connection();
		Portal.await(() -> done[0]);

		// Log-in-old-user switches to the login window, whose name field fills from the saved
		// account list.
		click(manage(), BINDACCOUNT_LOGINOLDUSER[lang]);
		View login = Portal.popup().getContentView();
		TextView user = Portal.find(login, LOGINWINDOW_EDITUSERNAMEHINT[lang]);
		Portal.await(() -> "bindold1".equals(user.getText().toString())); // 帐号列表已载入
		type(login, LOGINWINDOW_EDITPASSWORDHINT[lang], "oldpass1");
		click(login, LOGINWINDOW_LOGINBUTTONTEXT[lang]);
		// Logging in there replaces the quick account, and the SUCCESSLOGIN level carries the new
		// uuid.
		awaitEvent(SUCCESSLOGIN);
		assertEquals("bindold1", UserData.getPropertiesInfo(activity).username);
		assertEquals(UserData.getUuid(activity), events.get(SUCCESSLOGIN));
	}
}
