import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.rallara.gameplatform.FlGamePlatform;
import com.rallara.gameplatform.listener.FLOnLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stub.portal.PortalServer;

/**
 * A Java game using the SDK library: game info from the manifest's meta-data, init, quick login and
 * the account's values. Run: mvn -B test -Dexample=JavaGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class JavaGameExample {
	private boolean loggedIn;

	@Test
	public void run() throws Exception {
		PortalServer portal = new PortalServer(0);
		System.setProperty("flsdk.portal.url", portal.getUrl()); // before the SDK reads UrlDef
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		FlGamePlatform platform = new FlGamePlatform(activity);
		platform.FlGamePlatformInit();
		while (ServiceInfo.getUid(activity).isEmpty()) {
			idle();
		}
		System.out.println("device activated, uid " + ServiceInfo.getUid(activity));

		platform.FlLoginEx(new FLOnLoginListener() {
			@Override
			public void OnLoginComplete(String uuid, String sign, String timestamp) {
				System.out.println("OnLoginComplete uuid=" + uuid + " sign=" + sign + " timestamp=" + timestamp);
				loggedIn = true;
			}

			@Override
			public void OnLoginCancel() {
				System.out.println("OnLoginCancel");
			}
		});
		while (!loggedIn) {
			idle();
		}
		System.out.println("FlLoginStatus: " + platform.FlLoginStatus());
		System.out.println("FlAccountInfo: " + Arrays.toString(platform.FlAccountInfo()));
		System.out.println("FlGetFlCoopId: " + platform.FlGetFlCoopId());
		portal.stop();
	}

	/** Runs the main looper a little (answers come from the network thread). */
	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}
}
