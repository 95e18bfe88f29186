/*
 * Sends a call request as a broadcast with a custom action, carrying personPath as "call_number"
 * and "call_type" set to 1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SendCallBroadcastClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    SendCallBroadcastClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent it = new Intent("com.sn.sav.service.MAKE_CALL");
            Bundle b = new Bundle();
            b.putString("call_number", this.activity.personPath);
            b.putInt("call_type", 1);
            it.putExtras(b);
            // The broadcast only reaches a receiver registered for this action. Any exception is
            // swallowed, so a failed request gives no feedback.
            this.activity.sendBroadcast(it);
        }
        catch(Exception e) {
        }
    }
}
