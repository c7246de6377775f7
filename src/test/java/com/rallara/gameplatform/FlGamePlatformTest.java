package com.rallara.gameplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.fl.gamehelper.base.info.base.ServiceInfo;
import com.rallara.gameplatform.listener.FLOnLoginListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class FlGamePlatformTest {
	private Activity activity;
	private final String[] result = new String[3];

	@Before
	public void setUp() throws Exception {
		Portal.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void quickLoginActivatesThenLogsInWithTheDeviceAccount() throws Exception {
		FlGamePlatform platform = new FlGamePlatform(activity);
		platform.FlLoginEx(new FLOnLoginListener() {
			@Override
			public void OnLoginComplete(String uuid, String sign, String tstamp) {
				result[0] = uuid;
				result[1] = sign;
				result[2] = tstamp;
			}

			@Override
			public void OnLoginCancel() {
			}
		});
		Portal.await(() -> result[0] != null);
		assertFalse(ServiceInfo.getUid(activity).isEmpty());
		String[] info = platform.FlAccountInfo();
		assertEquals(result[0], info[0]);
		assertEquals(result[1], info[3]);
		assertEquals(result[2], info[5]);
		assertEquals("2", info[2]);
		assertEquals(1, platform.FlLoginStatus());
	}
}
