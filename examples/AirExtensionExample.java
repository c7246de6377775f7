import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.rallara.gameplatform.popwindow.FLSdkActivity;
import com.rallara.gameplatform.popwindow.FloatToolbar;
import com.rallara.sdkane.FlSdkExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.portal.PortalServer;

/**
 * Plays AIR's part for the native extension: loads FlSdkExtension, gives its context an activity,
 * calls the mapped functions with FREObjects as ActionScript would and prints each status event and
 * result. Run: mvn -B test -Dexample=AirExtensionExample
 */
@RunWith(RobolectricTestRunner.class)
public class AirExtensionExample {
	private final List<String> events = new ArrayList<String>();
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Test
	public void run() throws Exception {
		PortalServer portal = new PortalServer(0);
		System.setProperty("flsdk.portal.url", portal.getUrl()); // before the SDK reads UrlDef

		FlSdkExtension extension = new FlSdkExtension();
		extension.initialize();
		context = extension.createContext("");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		context.setActivity(activity);
		context.setStatusListener((code, level) -> {
			System.out.println("status event: " + code + " \"" + level + "\"");
			events.add(level);
		});
		functions = context.getFunctions();

		call("FlSdkFuncitonInit");
		call("FlSdkFuncitonLoginEx");
		waitFor(() -> events.size() == 1);
		for (String getter : new String[] { "GetUuid", "GetSign", "GetUserState", "GetTimestamp" }) {
			System.out.println(getter + " -> " + call("FlSdkFunciton" + getter).getAsString());
		}
		call("FlSdkFuncitonShowToolBar");
		waitFor(() -> true); // the button is shown from the main looper
		System.out.println("toolbar button shown: " + FloatToolbar.getInstance().isShowing);
		call("FlSdkFuncitonHideToolBar");
		waitFor(() -> true);
		System.out.println("toolbar button shown: " + FloatToolbar.getInstance().isShowing);

		call("FlSdkFuncitonPayCenter", FREObject.newObject("gold"), FREObject.newObject(600), FREObject.newObject("cp-1"),
				FREObject.newObject("600 gold"), FREObject.newObject("ext"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		ActivityController<FLSdkActivity> pay = Robolectric.buildActivity(FLSdkActivity.class, started).setup();
		ViewGroup content = pay.get().findViewById(android.R.id.content);
		waitFor(() -> content.getChildCount() > 0);
		String url = shadowOf((WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getLastLoadedUrl();
		System.out.println("pay page: " + url);
		pay.get().finish(); // the player closes the pay page
		pay.pause();
		waitFor(() -> events.size() == 2);

		call("FlSdkFuncitonCheckPaySuccess", FREObject.newObject(url.substring(url.lastIndexOf('/') + 1)));
		waitFor(() -> events.size() == 3);
		portal.stop();
	}

	/** Calls a function by its mapped name with the four info strings and then more. */
	private FREObject call(String name, FREObject... more) {
		FREObject[] args = new FREObject[4 + more.length];
		String[] info = { "1001", "2001", "flgamekey0001", "1" };
		for (int i = 0; i < 4; i++) {
			args[i] = FREObject.newObject(info[i]);
		}
		System.arraycopy(more, 0, args, 4, more.length);
		System.out.println("call " + name);
		return functions.get(name).call(context, args);
	}

	/** Runs the main looper until done holds (answers come from the network thread). */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (!done.call());
	}
}
