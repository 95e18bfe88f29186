// Stand-in for the old (Android 2.x) form of the hidden binder interface
// com.android.internal.telephony.ITelephony, for compiling com.motorola; on a device and under
// Robolectric the platform's own class is the one loaded.
package com.android.internal.telephony;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ITelephony extends IInterface {
	void disableLocationUpdates() throws RemoteException;

	void enableLocationUpdates() throws RemoteException;

	int getCallState() throws RemoteException;

	int getCdmaEriIconIndex() throws RemoteException;

	int getCdmaEriIconMode() throws RemoteException;

	String getCdmaEriText() throws RemoteException;

	Bundle getCellLocation() throws RemoteException;

	int getDataActivity() throws RemoteException;

	int getDataState() throws RemoteException;

	List getNeighboringCellInfo() throws RemoteException;

	int getNetworkType() throws RemoteException;

	int getActivePhoneType() throws RemoteException;

	int getVoiceMessageCount() throws RemoteException;

	boolean hasIccCard() throws RemoteException;

	void updateServiceLocation() throws RemoteException;

	abstract class Stub extends Binder implements ITelephony {
		/**
		 * No Stub here calls attachInterface, so queryLocalInterface finds none; a remote binder
		 * gives null where AIDL would return a Proxy.
		 */
		public static ITelephony asInterface(IBinder binder) {
			return binder == null ? null
					: (ITelephony) binder.queryLocalInterface(ITelephony.class.getName());
		}
	}
}
