/*
 * On its own thread, posts the encrypted share request to the screen's shareUrl and hands the
 * decrypted reply to postHandler as message what 0. A decryption failure is logged and an empty
 * string is sent in its place, so the handler still receives a message.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;

final class ShareRequestThread extends Thread {
    private final String body;
    final ShareClickListener2 owner;

    ShareRequestThread(ShareClickListener2 owner, String body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public final void run() {
        String postResponse = HttpHelper.postForm(this.owner.activity.shareUrl, this.body);
        String response = "";
        try {
            response = DesCrypto.decrypt(postResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // obtainMessage takes a Message from the shared pool with postHandler already set as its
        // target.
        Message message = this.owner.activity.postHandler.obtainMessage();
        message.obj = response;
        message.what = 0;
        this.owner.activity.postHandler.sendMessage(message);
    }
}
