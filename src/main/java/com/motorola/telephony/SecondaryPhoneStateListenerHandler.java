/*
 * Runs on the Looper of the thread that created the listener. It dispatches each Message from the
 * callback by its what code to the owner's method, unpacking arg1, arg2 and obj the way the
 * callback packed them.
 */
package com.motorola.telephony;

import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

class SecondaryPhoneStateListenerHandler extends Handler
{
    final SecondaryPhoneStateListener owner;

    SecondaryPhoneStateListenerHandler(SecondaryPhoneStateListener paramSecondaryPhoneStateListener)
    {
        this.owner = paramSecondaryPhoneStateListener;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // This only supplies the true result when arg1 is nonzero.
        boolean bool = true;

        // Unrecognised what codes match no case and are dropped.
        switch (msg.what)
        {
        case 1:
            this.owner.onServiceStateChanged((ServiceState)msg.obj);
            return;

        case 2:
            this.owner.onSignalStrengthChanged(msg.arg1);
            return;

        case 4:
            this.owner.onMessageWaitingIndicatorChanged(msg.arg1 == 0 ? false : bool);
            return;

        case 8:
            this.owner.onCallForwardingIndicatorChanged(msg.arg1 == 0 ? false : bool);
            return;

        case 16:
            this.owner.onCellLocationChanged((CellLocation)msg.obj);
            return;

        case 32:
            this.owner.onCallStateChanged(msg.arg1, (String)msg.obj);
            return;

        // Both overloads are called, the two-argument one first, so a subclass may override
        // either.
        case 64:
            this.owner.onDataConnectionStateChanged(msg.arg1, msg.arg2);
            this.owner.onDataConnectionStateChanged(msg.arg1);
            return;

        case 128:
            this.owner.onDataActivity(msg.arg1);
            return;

        case 256:
            this.owner.onSignalStrengthsChanged((SignalStrength)msg.obj);
            return;
        }
    }
}
