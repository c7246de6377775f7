/*
 * Drives the Unity plug-in under Robolectric by acting as the C# side. It sets up RBBActivity
 * first, then calls the static MMPlugin and RBBActivity entry points in turn. After each step it
 * prints the result: what UnityPlayer.messages collected, the latest toast, and the share
 * chooser's title, main intent and extra intents. The controller is taken down at the end.
 */
import android.content.Intent;
import android.os.Parcelable;

import com.calranor.rabbids.bigbang.mm.MMPlugin;
import com.calranor.rabbids.bigbang.mm.RBBActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part for the Android plug-in: starts RBBActivity, calls what C# calls and prints
 * what Unity received and what the screen shows. Run: mvn -B test -Dexample=UnityPluginExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginExample {

	@Test
	public void run() {
		ActivityController<RBBActivity> unity = Robolectric.buildActivity(RBBActivity.class).setup();

		// charge and checkPayStatus use the same order id, and the messages are printed only after
		// both calls.
		MMPlugin.charge("order-1", 0, 100);
		MMPlugin.checkPayStatus(0, "order-1");
		for (String message : UnityPlayer.messages) {
			System.out.println("Unity got: " + message);
		}

		RBBActivity.showToast(4);
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

		RBBActivity.share("I am playing Rabbids Big Bang", "/sdcard/screenshot.png");
		// The chooser is read as the next activity started from the RBBActivity instance that the
		// controller set up.
		Intent chooser = Shadows.shadowOf(unity.get()).getNextStartedActivity();
		System.out.println("Chooser \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\": " + chooser.getParcelableExtra(Intent.EXTRA_INTENT));
		for (Parcelable more : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
			System.out.println("  also: " + more);
		}

		// Finishes the lifecycle in its required order: pause, then stop, then destroy.
		unity.pause().stop().destroy();
	}
}
