// Stand-in for the old (Android 2.x) form of the hidden binder callback
// com.android.internal.telephony.IPhoneStateListener, for compiling com.motorola's listener; on a
// device and under Robolectric the platform's own class is the one loaded.
package com.android.internal.telephony;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public interface IPhoneStateListener extends IInterface {
	void onServiceStateChanged(ServiceState serviceState) throws RemoteException;

	void onSignalStrengthChanged(int asu) throws RemoteException;

	void onMessageWaitingIndicatorChanged(boolean mwi) throws RemoteException;

	void onCallForwardingIndicatorChanged(boolean cfi) throws RemoteException;

	void onCellLocationChanged(Bundle location) throws RemoteException;

	void onCallStateChanged(int state, String incomingNumber) throws RemoteException;

	void onDataConnectionStateChanged(int state, int networkType) throws RemoteException;

	void onDataActivity(int direction) throws RemoteException;

	void onSignalStrengthsChanged(SignalStrength signalStrength) throws RemoteException;

	/**
	 * Unlike an AIDL-generated Stub, this has no constructor calling attachInterface and no
	 * onTransact, so incoming transactions never reach these methods.
	 */
	abstract class Stub extends Binder implements IPhoneStateListener {
		public IBinder asBinder() {
			return this;
		}
	}
}
