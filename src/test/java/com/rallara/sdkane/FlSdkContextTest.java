/*
 * A single Robolectric test walks the ANE context's function map. Each key must be a function
 * class's simple name with "Function" spelled "Funciton", must map to an instance of that class,
 * and must return null when called with no arguments.
 */
package com.rallara.sdkane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlSdkContextTest {

	@Test
	public void everyNameReachesItsFunctionAndAShortCallIsCaught() {
		Class<?>[] classes = { FlSdkFunctionInit.class, FlSdkFunctionLogin.class, FlSdkFunctionLoginEx.class,
				FlSdkFunctionPayCenter.class, FlSdkFunctionCheckPaySuccess.class, FlSdkFunctionAccountManage.class,
				FlSdkFunctionGetUuid.class, FlSdkFunctionGetSign.class, FlSdkFunctionGetUserState.class,
				FlSdkFunctionGetTimestamp.class, FlSdkFunctionShowToolBar.class, FlSdkFunctionHideToolBar.class,
				FlSdkFunctionAccountBind.class };
		Map<String, Class<?>> expected = new HashMap<String, Class<?>>();
		for (Class<?> c : classes) {
			// e.g. FlSdkFunctionAccountBind gives the key FlSdkFuncitonAccountBind.
			expected.put(c.getSimpleName().replace("Function", "Funciton"), c);
		}
		FREContext context = new FlSdkExtension().createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Map<String, FREFunction> functions = context.getFunctions();
		// Comparing the key sets catches names that are missing as well as names that are extra.
		assertEquals(expected.keySet(), functions.keySet());
		for (Map.Entry<String, FREFunction> function : functions.entrySet()) {
			// The key is passed as the message so that a failure names the entry.
			assertEquals(function.getKey(), expected.get(function.getKey()), function.getValue().getClass());
			// An empty array is a short call, and each function is expected to return null rather
			// than throw.
			assertNull(function.getKey(), function.getValue().call(context, new FREObject[0]));
		}
	}
}
