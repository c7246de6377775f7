package stub.portal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fl.gamehelper.base.info.UserData;
import com.rallara.gameplatform.popwindow.FloatToolbar;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helpers: the portal stand-in in-process, waiting for answers, finding what a window shows. */
public final class Portal {
	private static PortalServer server;

	/** Starts the portal stand-in once, points UrlDef at it and forgets the SDK's cached state. */
	public static PortalServer start() throws Exception {
		if (server == null) {
			server = new PortalServer(0);
			System.setProperty("flsdk.portal.url", server.getUrl());
		}
		UserData.mInfoUtil = null;
		FloatToolbar.instance = null;
		return server;
	}

	/** Runs body while the portal can't be reached, then brings it back at the same address. */
	public static void whileDown(Callable<?> body) throws Exception {
		int port = server.port();
		server.stop();
		try {
			body.call();
		} finally {
			server = new PortalServer(port);
		}
	}

	/** Test-only: the one way an order becomes paid. */
	public static void markPaid(String orderId) throws Exception {
		server.orders.get(orderId).put("status", 1);
	}

	/** The verification code the stand-in last "sent" to target (null once used). */
	public static String code(String target) {
		synchronized (server) {
			return server.codes.get(target);
		}
	}

	/** Runs the main looper until done holds (answers arrive from the network thread). */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The first TextView (or Button, EditText) under root whose text or hint is the given one. */
	@SuppressWarnings("unchecked")
	public static <T extends TextView> T find(View root, String text) {
		if (root instanceof TextView) {
			TextView tv = (TextView) root;
			if (text.equals(tv.getText().toString()) || (tv.getHint() != null && text.equals(tv.getHint().toString()))) {
				return (T) tv;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap at (x, y) in the view, as a finger down and up there. */
	public static void tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
