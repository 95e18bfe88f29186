// Stand-in for the vendor form of the hidden binder interface
// com.android.internal.telephony.ITelephonyRegistry (listenSecondary), for compiling com.motorola;
// on a device and under Robolectric the platform's own class is the one loaded.
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephonyRegistry extends IInterface {
	void listenSecondary(String pkg, IPhoneStateListener callback, int events, boolean notifyNow)
			throws RemoteException;

	abstract class Stub extends Binder implements ITelephonyRegistry {
		/**
		 * A remote binder gives null here instead of AIDL's Proxy.
		 */
		public static ITelephonyRegistry asInterface(IBinder binder) {
			return binder == null ? null
					: (ITelephonyRegistry) binder.queryLocalInterface(ITelephonyRegistry.class.getName());
		}
	}
}
