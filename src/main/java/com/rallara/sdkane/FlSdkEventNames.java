/*
 * Holds the status event codes that the handlers pass to dispatchStatusEventAsync, so the
 * ActionScript side can tell which login, logout, account or payment callback fired.
 */
package com.rallara.sdkane;

public class FlSdkEventNames {
	public static final String LOGINOUT = "kFlCPLoginOutNotification";
	public static final String CANCELLOGIN = "kFlCPCancelLoginNotification";
	public static final String PAYCOMPLETE = "kFlCPPayCompleteNotification";
	public static final String SUCCESSLOGIN = "kFlCPSuccessLoginNotification";
	public static final String SUCCESSSETACCOUNT = "kFlCPSuccessSetAccountNotification";

}
