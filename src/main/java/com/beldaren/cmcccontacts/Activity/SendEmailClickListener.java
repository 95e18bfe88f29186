/*
 * Opens an email composer addressed to personPath through a mailto: SENDTO intent.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class SendEmailClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    SendEmailClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("mailto:" + this.activity.personPath);
        Intent it = new Intent("android.intent.action.SENDTO", uri);
        try {
            this.activity.startActivity(it);
        }
        catch(Exception e) {
            Toast.makeText(this.activity, "目前无法发送邮箱，\n您需要安装邮件客户端软件", Toast.LENGTH_LONG).show();
        }
    }
}
