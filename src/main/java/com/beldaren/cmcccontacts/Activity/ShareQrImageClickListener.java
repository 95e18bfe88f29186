/*
 * Shares the QR PNG saved by ShareQrClickListener through a system chooser. It sends the file's
 * Uri as the stream extra with type "image/jpeg".
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class ShareQrImageClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ShareQrImageClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            // This is the same path the QR listener writes to, so the file has to be saved before
            // this runs.
            Uri uri = Uri.fromFile(new File("/mnt/sdcard/qr.png"));
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/jpeg");
            this.activity.startActivity(Intent.createChooser(intent, "分享联系人二维码"));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
