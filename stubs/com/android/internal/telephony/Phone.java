// Stand-in for the old (Android 2.x) form of the hidden com.android.internal.telephony.Phone,
// whose State enum android-all 15 lacks; for compiling com.motorola.
package com.android.internal.telephony;

/**
 * The platform's Phone is an interface; here it is an empty abstract class.
 */
public abstract class Phone {
	public enum State {
		IDLE, RINGING, OFFHOOK
	}
}
