/*
 * Reaches the Unity player class by reflection. A static block resolves the class, its
 * currentActivity field and its UnitySendMessage method once, and the two helpers read that field
 * or invoke that method. If a lookup fails, the failure is logged and the members stay null;
 * getActivity then returns null and unitySendMessage only logs.
 */
package com.calranor.rabbids.bigbang.mm;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Unity3DUtils
{	
	private static final String TAG = "Unity3DUtils";
	public static final String[] propsNames = new String[] 
		{	
			"500金币",
			"1600金币",
			"3000金币",
			"6800金币",
			"10500金币",
			"20000金币",
			"34000金币",
			"55000金币",
			"解锁5关",
			"解锁篇章"
		};
	
	private static Class<?> unityPlayerClass;
	private static Field unityPlayerActivityField;
	private static Method unityPlayerMessageMethod;
	  
	static {
		
		// A failure at any step leaves the later fields null; for example, a missing field still
		// sets the class but leaves the method null.
		try {
			unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			unityPlayerActivityField = unityPlayerClass.getField("currentActivity");
			unityPlayerMessageMethod = unityPlayerClass.getMethod("UnitySendMessage", new Class<?>[] {
				String.class,
				String.class,
				String.class
				});
			
		} catch (ClassNotFoundException e) {
		
			Log.e(TAG, "could not found UnityPlayer class: " + e.getMessage());
			
		} catch (NoSuchFieldException e) {
			
			Log.e(TAG, "could not found currentActivity field: " + e.getMessage());
			
		} catch (Exception e) {
			
			Log.e(TAG, "unknown exception occurred: " + e.getMessage());
			
		}
	}
	
	public static Activity getActivity() {
	      
		if (unityPlayerActivityField != null) {
			
	        try {
	          
	        	// currentActivity is read as a static field, so the argument passed to get is
	        	// ignored.
	        	return (Activity)unityPlayerActivityField.get(unityPlayerClass);
	        	
	        } catch (Exception e) {
	        	
	        	Log.e(TAG, "error getting currentActivity: " + e.getMessage());
	        	
	        }
	      }
	      
	      return null;
	}
	
	public static void unitySendMessage(String go, String m, String p) {
		
	      if (unityPlayerMessageMethod != null) {
	          try
	          {
	            // The receiver is null because the method is static; the three strings are passed
	            // through in order.
	            unityPlayerMessageMethod.invoke(null, new Object[] { go, m, p });
	          } catch (IllegalArgumentException e) {
	            Log.i(TAG, "could not find UnitySendMessage: " + e.getMessage());
	          } catch (IllegalAccessException e) {
	            Log.i(TAG, "could not find UnitySendMessage: " + e.getMessage());
	          } catch (InvocationTargetException e) {
	            Log.i(TAG, "could not find UnitySendMessage: " + e.getMessage());
	          }
	        } else {
	          Log.e(TAG, "unityPlayerMessageMethod is null");
	        }
	}
	
}
