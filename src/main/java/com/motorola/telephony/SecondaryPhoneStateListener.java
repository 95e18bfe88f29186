/*
 * Base class for listening to secondary-phone state. The binder callback built in the constructor
 * forwards each event as a Message to mHandler, and the handler calls the matching on... method
 * here. Every method is a no-op, so subclasses override only the events they need.
 */
package com.motorola.telephony;

import android.os.Handler;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.android.internal.telephony.IPhoneStateListener;

public class SecondaryPhoneStateListener {
	/**
	 * The LISTEN_ values are distinct bits and can be OR-ed into one mask; each is also the
	 * Message what code that the callback and the handler use for that event.
	 */
	public static final int LISTEN_CALL_FORWARDING_INDICATOR = 8;
	public static final int LISTEN_CALL_STATE = 32;
	public static final int LISTEN_CELL_LOCATION = 16;
	public static final int LISTEN_DATA_ACTIVITY = 128;
	public static final int LISTEN_DATA_CONNECTION_STATE = 64;
	public static final int LISTEN_MESSAGE_WAITING_INDICATOR = 4;
	public static final int LISTEN_NONE = 0;
	public static final int LISTEN_SERVICE_STATE = 1;
	public static final int LISTEN_SIGNAL_STRENGTH = 2;
	public static final int LISTEN_SIGNAL_STRENGTHS = 256;
	/**
	 * Binder object to register with the telephony service; it holds this listener as its owner.
	 */
	public IPhoneStateListener callback;
	Handler mHandler;

	public SecondaryPhoneStateListener() {
		super();
		this.callback = new SecondaryPhoneStateListenerCallback(this);
		// Handler() binds to the Looper of the thread that runs the constructor, so the listener
		// must be created on a thread with a Looper, and every callback runs on that thread.
		this.mHandler = new SecondaryPhoneStateListenerHandler(this);
	}

	public void onCallForwardingIndicatorChanged(boolean visible) {
		return;
	}

	public void onCallStateChanged(int state, String number) {
		return;
	}

	public void onCellLocationChanged(CellLocation location) {
		return;
	}

	public void onDataActivity(int direction) {
		return;
	}

	public void onDataConnectionStateChanged(int state) {
		return;
	}

	/**
	 * For each data connection event the handler calls this two-argument form first, then the
	 * one-argument form.
	 */
	public void onDataConnectionStateChanged(int state, int apnType) {
		return;
	}

	public void onMessageWaitingIndicatorChanged(boolean mwi) {
		return;
	}

	public void onServiceStateChanged(ServiceState serviceState) {
		return;
	}

	public void onSignalStrengthChanged(int asu) {
		return;
	}

	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		return;
	}
}
