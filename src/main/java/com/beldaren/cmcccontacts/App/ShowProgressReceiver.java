/*
 * Handles SHOW_PROGRESS broadcasts and drives one progress dialog held in a static field. A
 * "close" request dismisses the dialog; any other broadcast either creates and shows it or reshows
 * the existing one. The title and message from each broadcast are remembered on the receiver
 * instance, so a newly created dialog gets the latest text even when the broadcast that creates it
 * carries only one of them.
 */
package com.beldaren.cmcccontacts.App;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;

public class ShowProgressReceiver extends BroadcastReceiver {
    /**
     * Static, so every receiver instance shares one dialog. It is set back to null on close, so
     * the next broadcast builds a new dialog.
     */
    public static NoNumberProgressDialog progressDialog = null;
    public static int dialogStyle = ProgressDialog.STYLE_SPINNER;
    /**
     * Kept per receiver instance; a broadcast without this extra leaves the earlier value in
     * place.
     */
    String pendingTitle;
    String pendingMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        String request = intent.getStringExtra("request");
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        if (title != null) {
            pendingTitle = title;
        }
        if (message != null) {
            pendingMessage = message;
        }
        // A close request that arrives when no dialog is open falls through to the next branch,
        // which creates and shows a dialog.
        if (request!=null && request.equals("close") && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        } else if (progressDialog == null) {
            progressDialog = new NoNumberProgressDialog(context, dialogStyle);
            progressDialog.setOnDismissListener(new ProgressDismissListener(this));
            if (pendingTitle != null) {
                progressDialog.setTitle(pendingTitle);
            }
            if (pendingMessage != null) {
                progressDialog.setMessage(pendingMessage);
            }
            progressDialog.startAnimation();
            progressDialog.show();
        } else {
            // The existing dialog is reused without being recreated, so only extras present in
            // this broadcast change its text.
            progressDialog.startAnimation();
            progressDialog.show();
            //由于不关闭对话框，所以必须由请求者设标题和内容
            if (title != null) {
                progressDialog.setTitle(title);
            }
            if (message != null) {
                progressDialog.setMessage(message);
            }
        }
    }

}
