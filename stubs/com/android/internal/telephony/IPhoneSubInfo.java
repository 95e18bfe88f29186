// Stand-in for the old (Android 2.x) form of the hidden binder interface
// com.android.internal.telephony.IPhoneSubInfo, for compiling com.motorola; on a device and under
// Robolectric the platform's own class is the one loaded.
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPhoneSubInfo extends IInterface {
	String getDeviceId() throws RemoteException;

	String getDeviceSvn() throws RemoteException;

	String getSubscriberId() throws RemoteException;

	String getIccSerialNumber() throws RemoteException;

	String getLine1Number() throws RemoteException;

	String getLine1AlphaTag() throws RemoteException;

	String getVoiceMailNumber() throws RemoteException;

	String getVoiceMailAlphaTag() throws RemoteException;

	abstract class Stub extends Binder implements IPhoneSubInfo {
		/**
		 * Only a local object is returned; for a remote binder this gives null, where AIDL's
		 * asInterface returns a Proxy.
		 */
		public static IPhoneSubInfo asInterface(IBinder binder) {
			return binder == null ? null
					: (IPhoneSubInfo) binder.queryLocalInterface(IPhoneSubInfo.class.getName());
		}
	}
}
