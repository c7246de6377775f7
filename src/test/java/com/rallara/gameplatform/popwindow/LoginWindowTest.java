/*
 * Exercises the login pop-up and the windows it leads to (register, find password or account,
 * third-party login) through FlSdkFuncitonLogin, whose fifth argument requests auto login. Each
 * test stores its own device uid and keeps events in arrival order as "code level". Accounts are
 * created by calling the portal server's private answer method by reflection, bypassing the UI.
 * Widgets are found by their text, or by type and position through all() and fill().
 */
package com.rallara.gameplatform.popwindow;

import static com.rallara.gameplatform.popwindow.UiStringValues.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.fl.gamehelper.base.info.UserData;
import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.fl.gamehelper.protocol.UrlDef;
import com.fl.gamehelper.ui.third.sina.SinaTokenKeeper;
import com.fl.gamehelper.ui.util.PreferenceUtil;
import com.rallara.sdkane.FlSdkContext;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.*;

import stub.portal.Portal;
import stub.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWindowTest {
	/**
	 * Code prefix of a successful-login event, trailing space included; the uuid follows as the
	 * level.
	 */
	private static final String OK = "kFlCPSuccessLoginNotification ";
	private PortalServer server;
	private Activity activity;
	private FREContext ane;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A distinct device uid for each test, prefixed with D.
		ServiceInfo.saveUid(activity, "D" + name());
		ane = new FlSdkContext();
		ane.setActivity(activity);
		ane.setStatusListener((code, level) -> events.add(code + " " + level));
	}

	private static String s(String[] text) {
		return text[LANGUAGEINDEX];
	}

	private static String name() {
		// The nanosecond clock modulo 10^9 gives names such as lw123456789, at most eleven
		// characters long.
		return "lw" + System.nanoTime() % 1000000000L;
	}

	/**
	 * Builds a request with uid "T" plus the given pairs, taken two at a time, and hands it to the
	 * server's private answer method by reflection. An odd count throws on kv[i + 1].
	 */
	private JSONObject portal(String... kv) throws Exception {
		JSONObject req = new JSONObject().put("uid", "T");
		for (int i = 0; i < kv.length; i += 2) {
			req.put(kv[i], kv[i + 1]);
		}
		Method answer = PortalServer.class.getDeclaredMethod("answer", JSONObject.class);
		answer.setAccessible(true);
		return (JSONObject) answer.invoke(server, req);
	}

	/**
	 * Registers directly on the portal and returns the new account's uuid from the reply.
	 */
	private String account(String name, String pwd) throws Exception {
		return portal("cmd", "register", "username", name, "password", pwd).getJSONObject("account").getString("uuid");
	}

	private void open(boolean auto) {
		FREObject one = FREObject.newObject("1");
		ane.getFunctions().get("FlSdkFuncitonLogin").call(ane, new FREObject[] {one, one, one, one, FREObject.newObject(auto)});
	}

	// once its account list has come
	private View window() throws Exception {
		// The list's adapter arrives asynchronously, so callers wait for it before filling boxes
		// or clicking.
		View w = Portal.popup().getContentView();
		ListView list = all(w, ListView.class).get(0);
		Portal.await(() -> list.getAdapter() != null);
		return w;
	}

	/**
	 * Depth-first collection of every view of the type, the root included, in child order; fill
	 * and the tests index into that order.
	 */
	private static <T> List<T> all(View v, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) v).getChildAt(i), type));
		}
		return found;
	}

	// the text boxes in order; null skips one
	private static void fill(View w, String... texts) {
		List<EditText> boxes = all(w, EditText.class);
		for (int i = 0; i < texts.length; i++) {
			if (texts[i] != null) {
				boxes.get(i).setText(texts[i]);
			}
		}
	}

	private void click(View w, String[] text) {
		Portal.find(w, s(text)).performClick();
	}

	/**
	 * Opens a manual login, types the name and password, and waits until exactly one more event
	 * has arrived.
	 */
	private void login(String name, String pwd) throws Exception {
		int n = events.size();
		open(false);
		View w = window();
		fill(w, name, pwd);
		click(w, LOGINWINDOW_LOGINBUTTONTEXT);
		awaitEvents(n + 1);
	}

	/**
	 * Taps at x design pixels and 30 down, both scaled by the UI factor. In these tests x = 600
	 * closes the full-width frame and x = 30 in the register window goes back to login.
	 */
	private void tap(View frame, int x) {
		float scale = UiPublicFunctions.getScale(activity);
		Portal.tap(frame, x * scale, 30 * scale);
	}

	private boolean loginShown() {
		PopupWindow p = Portal.popup();
		// Login counts as shown only when the current pop-up is visible and contains the login
		// title text.
		return p.isShowing() && Portal.find(p.getContentView(), s(LOGINWINDOW_TITLE)) != null;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private void awaitEvents(int n) throws Exception {
		Portal.await(() -> events.size() == n);
	}

	@Test
	public void closeCancelsLoginNeedsBothFields() throws Exception {
		// Closing reports a cancel. Then an empty name and an empty password each give their own
		// toast.
		String a = name();
		String uuid = account(a, "secret1");
		open(false);
		tap(((ViewGroup) window()).getChildAt(0), 600);
		awaitEvents(1);
		open(false);
		View w = window();
		click(w, LOGINWINDOW_LOGINBUTTONTEXT);
		assertEquals(s(LOGINWINDOW_INPUTACCOUNTERROR), toast());
		fill(w, a);
		click(w, LOGINWINDOW_LOGINBUTTONTEXT);
		assertEquals(s(LOGINWINDOW_INPUTPASSWORDERROR), toast());
		login(a, "secret1");
		// Exactly two events: the cancel, then a success carrying the account's uuid.
		assertEquals(List.of("kFlCPCancelLoginNotification ", OK + uuid), events);
		// a narrower frame's close is at its own right edge
		Portal.tap(new BasePopWindow(activity, 1, 400, 300, false, true, new PopWindowInterface() {
			public void backbuttonclick() {
			}

			public void closewindow() {
				events.add("closed");
			}
		}), 380, 30);
		assertTrue(events.contains("closed"));
	}

	@Test
	public void accountListThenAutoLoginOrItsRefusal() throws Exception {
		String a = name(), b = name();
		account(a, "secret1");
		String uuid = account(b, "secret2");
		// Both accounts log in once, so both are in the saved list, with b last.
		login(a, "secret1");
		login(b, "secret2");
		open(false);
		View w = window();
		List<EditText> boxes = all(w, EditText.class);
		boxes.get(0).performClick();
		ListView list = all(w, ListView.class).get(0);
		// List row 1 must fill the name and password boxes with a's saved credentials, the earlier
		// login.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Portal.await(() -> (a + "secret1").equals(boxes.get(0).getText() + "" + boxes.get(1).getText()));
		Portal.popup().dismiss();
		// Auto login picks b, the latest account, and reports success without showing the window.
		open(true);
		awaitEvents(3);
		assertEquals(OK + uuid, events.get(2));
		assertFalse(loginShown());
		// With b's saved password replaced by a wrong one, auto login falls back to the window and
		// shows the server's error toast.
		PreferenceUtil.savePwd(activity, b, "wrong1");
		open(true);
		Portal.await(this::loginShown);
		assertEquals("帐号或密码错误", toast());
		Portal.popup().dismiss();
		// Auto login with the portal down must also end on the login window.
		Portal.whileDown(() -> {
			open(true);
			Portal.await(this::loginShown);
			return null;
		});
	}

	@Test
	public void registerChecksItsFieldsThenLogsIn() throws Exception {
		open(false);
		click(window(), LOGINWINDOW_REGACCOUNTTEXT);
		tap(Portal.popup().getContentView(), 30);
		assertTrue(loginShown());
		click(window(), LOGINWINDOW_REGACCOUNTTEXT);
		View r = Portal.popup().getContentView();
		click(r, REGISTERWINDOW_FEILIUSERVICE);
		assertEquals(UrlDef.RALLARA_PROTOCAL_URL, shadowOf(activity).getNextStartedActivity().getDataString());
		String a = name();
		// Each row is name, password and confirmation, paired by index with errors: a three-letter
		// name, a five-character password, then mismatched confirmations.
		String[][] cases = {{"ab1", "secret1", "secret1"}, {a, "12345", "12345"}, {a, "secret1", "secret2"}, {a, "secret3", "secret3"}};
		// unchecked agreement: nothing new, no account
		String[][] errors = {REGISTERWINDOW_ACCOUNTINPUTERROR, REGISTERWINDOW_PASSWORDINPUTERROR, REGISTERWINDOW_PASSWORINCONFORMITY, REGISTERWINDOW_PASSWORINCONFORMITY};
		CheckBox agree = Portal.find(r, s(REGISTERWINDOW_HADREADSERVICE));
		for (int i = 0; i < 4; i++) {
			fill(r, cases[i]);
			agree.setChecked(i < 3);
			click(r, REGISTERWINDOW_REGBUTTONTITLE);
			assertEquals(s(errors[i]), toast());
		}
		agree.setChecked(true);
		// A valid registration logs in at once and stores the password under the name.
		fill(r, a, "secret1", "secret1");
		click(r, REGISTERWINDOW_REGBUTTONTITLE);
		awaitEvents(1);
		assertEquals(List.of(OK + UserData.getUuid(activity)), events);
		assertEquals("secret1", PreferenceUtil.getPwd(activity, a));
	}

	@Test
	public void findPasswordAndFindAccount() throws Exception {
		String a = name(), mail = a + "@mail.example";
		String uuid = account(a, "secret1");
		// Sends a code to the address and links the address to the account, so the find windows
		// have a mail to match.
		portal("cmd", "sendcode", "target", mail);
		portal("cmd", "link", "uuid", uuid, "target", mail, "code", Portal.code(mail));
		open(false);
		View w = window();
		fill(w, a);
		click(w, LOGINWINDOW_FORGOTPASSWORDTEXT);
		View f = Portal.popup().getContentView();
		// Boxes are filled by position; null skips the name box, so only the second box gets the
		// malformed address.
		fill(f, null, "mail@");
		click(f, FINDPASSWORD_GETCODE);
		assertEquals(s(FINDPASSWORD_EMAILERROR), toast());
		fill(f, null, mail);
		click(f, FINDPASSWORD_GETCODE);
		// The expected prompt is the template with xxx replaced by the address.
		Portal.await(() -> s(FINDPASSWORD_SENDCODEPROMPT).replace("xxx", mail).equals(toast()));
		// Skips the name and mail boxes and puts the code, new password and confirmation into
		// boxes three to five.
		fill(f, null, null, Portal.code(mail), "secret9", "secret9");
		click(f, FINDPASSWORD_RESETPASSWORD);
		Portal.await(this::loginShown);
		assertEquals("secret9", PreferenceUtil.getPwd(activity, a));
		// Reset returns to login with the new password saved; this second visit recovers the
		// account name by mail instead.
		click(window(), LOGINWINDOW_FORGOTPASSWORDTEXT);
		f = Portal.popup().getContentView();
		click(f, FINDPASSWORD_FORGOTUSERNAME);
		fill(f, null, mail);
		click(f, FINDPASSWORD_FOUNDACCTOUNT);
		Portal.await(() -> s(FINDPASSWORD_SENDACCOUNTPROMPT).replace("xxx", mail).equals(toast()));
	}

	@Test
	public void thirdPartyLoginThenReLoginAndCancel() throws Exception {
		open(false);
		// The second ImageView starts the third-party activity; the test builds that activity from
		// the started intent and answers its name dialog.
		all(window(), ImageView.class).get(1).performClick();
		var intent = shadowOf(activity).getNextStartedActivity();
		var third = Robolectric.buildActivity(FLSdkActivity.class, intent).setup();
		String a = name();
		((EditText) shadowOf(dialog()).getView()).setText(a);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitEvents(1);
		assertTrue(third.get().isFinishing());
		third.pause();
		assertEquals(List.of(OK + UserData.getUuid(activity)), events);
		// The third-party account id is stored as "2:" followed by the entered name.
		assertEquals("2:" + a, SinaTokenKeeper.readAccountId(activity));
		// Auto login then repeats the same success event from the kept third-party account.
		open(true);
		awaitEvents(2);
		assertEquals(events.get(0), events.get(1));
		// A second third-party activity is cancelled from its dialog and must finish.
		Activity cancel = Robolectric.buildActivity(FLSdkActivity.class, intent).setup().get();
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Portal.await(cancel::isFinishing);
	}
}
