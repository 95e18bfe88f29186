/*
 * Opens an SMS composer for personPath through a smsto: SENDTO intent with an empty "sms_body".
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SendSmsClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    SendSmsClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A value of "123" becomes "smsto:123".
            Uri uri = Uri.parse("smsto:" + this.activity.personPath);
            Intent it = new Intent("android.intent.action.SENDTO", uri);
            it.putExtra("sms_body", "");
            this.activity.startActivity(it);
        }
        catch(Exception e) {
        }
    }
}
