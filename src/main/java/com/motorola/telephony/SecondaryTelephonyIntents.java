/*
 * Intent action names for broadcasts about the secondary phone. Eleven of them are platform-style
 * action strings with a "_2" suffix, which keeps them distinct from the unsuffixed names. Three
 * have no suffix: ATCMDSERVICE_READY, CTREGISTRATION_ACK_RECEIVED and MODE_CHANGE_COMPLETE.
 * Receivers must match these strings exactly.
 */
package com.motorola.telephony;

public class SecondaryTelephonyIntents {
	public static final String ACTION_ANY_DATA_CONNECTION_STATE_CHANGED = "android.intent.action.ANY_DATA_STATE_2";
	public static final String ACTION_ATCMDSERVICE_READY = "android.intent.action.ACTION_ATCMDSERVICE_READY";
	public static final String ACTION_CTREGISTRATION_ACK_RECEIVED = "android.intent.action.CTREGISTRATION_ACK_RECEIVED";
	public static final String ACTION_DATA_CONNECTION_FAILED = "android.intent.action.DATA_CONNECTION_FAILED_2";
	public static final String ACTION_EMERGENCY_CALLBACK_MODE_CHANGED = "android.intent.action.EMERGENCY_CALLBACK_MODE_CHANGED_2";
	public static final String ACTION_ICC_PRECACHE_STATUE_CHANGED = "android.intent.action.ICC_PRECACHE_STATUE_CHANGED_2";
	public static final String ACTION_MODE_CHANGE_COMPLETE = "android.intent.action.MODE_CHANGE_COMPLETE";
	public static final String ACTION_NETWORK_SET_TIME = "android.intent.action.NETWORK_SET_TIME_2";
	public static final String ACTION_NETWORK_SET_TIMEZONE = "android.intent.action.NETWORK_SET_TIMEZONE_2";
	public static final String ACTION_SERVICE_STATE_CHANGED = "android.intent.action.SERVICE_STATE_2";
	public static final String ACTION_SHOW_NOTICE_ECM_BLOCK_OTHERS = "android.intent.action.ACTION_SHOW_NOTICE_ECM_BLOCK_OTHERS_2";
	public static final String ACTION_SIGNAL_STRENGTH_CHANGED = "android.intent.action.SIG_STR_2";
	public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED_2";	
	/**
	 * Unlike the others, this action uses the android.provider.Telephony prefix rather than
	 * android.intent.action.
	 */
	public static final String SPN_STRINGS_UPDATED_ACTION = "android.provider.Telephony.SPN_STRINGS_UPDATED_2";

	public SecondaryTelephonyIntents() {
		super();
	}
}
