/*
 * Binder stub that receives phone state events on binder threads. It turns each event into a
 * Message for the owning listener's handler, using what codes equal to the listener's LISTEN_
 * constants, so the owner's methods run on the handler's thread instead.
 */
package com.motorola.telephony;

import android.os.Bundle;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import com.android.internal.telephony.IPhoneStateListener;

class SecondaryPhoneStateListenerCallback extends IPhoneStateListener.Stub
{
    final SecondaryPhoneStateListener owner;
   
    SecondaryPhoneStateListenerCallback(SecondaryPhoneStateListener owner)
    {
        this.owner = owner;
    }

    public void onCallForwardingIndicatorChanged(boolean paramBoolean)
    {
        // Booleans travel in arg1 as 1 for true and 0 for false; the handler reads any nonzero
        // arg1 as true.
        Message.obtain(owner.mHandler, 8, paramBoolean ? 1 : 0, 0, null).sendToTarget();
    }

    public void onCallStateChanged(int paramInt, String paramString)
    {
        // The state goes in arg1 and the phone number string in obj.
        Message.obtain(owner.mHandler, 32, paramInt, 0, paramString).sendToTarget();
    }

    public void onCellLocationChanged(Bundle paramBundle)
    {
        // The location is built with the platform CellLocation.newFromBundle, not
        // SecondaryCellLocation.newFromBundle, before it is posted.
        CellLocation cellLocation = CellLocation.newFromBundle(paramBundle);
        Message.obtain(owner.mHandler, 16, 0, 0, cellLocation).sendToTarget();
    }

    public void onDataActivity(int paramInt)
    {
        Message.obtain(owner.mHandler, 128, paramInt, 0, null).sendToTarget();
    }

    public void onDataConnectionStateChanged(int paramInt1, int paramInt2)
    {
        // The state goes in arg1 and the APN type in arg2, so the handler can serve both
        // overloads.
        Message.obtain(owner.mHandler, 64, paramInt1, paramInt2, null).sendToTarget();
    }

    public void onMessageWaitingIndicatorChanged(boolean paramBoolean)
    {
        Message.obtain(owner.mHandler, 4, paramBoolean ? 1 : 0, 0, null).sendToTarget();
    }

    public void onServiceStateChanged(ServiceState paramServiceState)
    {
        Message.obtain(owner.mHandler, 1, 0, 0, paramServiceState).sendToTarget();
    }

    public void onSignalStrengthChanged(int paramInt)
    {
        Message.obtain(owner.mHandler, 2, paramInt, 0, null).sendToTarget();
    }

    public void onSignalStrengthsChanged(SignalStrength paramSignalStrength)
    {
        Message.obtain(owner.mHandler, 256, 0, 0, paramSignalStrength).sendToTarget();
    }
}
