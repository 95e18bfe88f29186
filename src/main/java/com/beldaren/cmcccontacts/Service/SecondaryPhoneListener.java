/*
 * Adapter that receives call-state changes from the vendor SecondaryPhoneStateListener and
 * forwards each one, after the base class handling, to its own CallStateOverlay.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Context;

import com.motorola.telephony.SecondaryPhoneStateListener;

final class SecondaryPhoneListener extends SecondaryPhoneStateListener {
    /**
     * Created per adapter, so each adapter drives a separate overlay instance.
     */
    CallStateOverlay phoneStateHandler = null;

    public SecondaryPhoneListener(Context context) {
        this.phoneStateHandler = new CallStateOverlay(context);
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        this.phoneStateHandler.onCallStateChanged(state, incomingNumber);
    }
}
