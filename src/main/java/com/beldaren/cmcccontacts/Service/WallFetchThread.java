/*
 * Background thread that posts to the wall-notice endpoint and passes the raw response to the
 * service's stateHandler as message 1, so parsing happens on that handler's thread.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.HttpHelper;

final class WallFetchThread extends Thread {
    final WallMessageHandler wallHandler;

    WallFetchThread(WallMessageHandler wallMessageHandler) {
        this.wallHandler = wallMessageHandler;
    }

    @Override
    public final void run() {
        String response = HttpHelper.postWithoutParams("http://www.groupbook.example/w_wall.tcf");
        Message message = this.wallHandler.service.stateHandler.obtainMessage();
        message.obj = response;
        message.what = 1;
        this.wallHandler.service.stateHandler.sendMessage(message);
    }
}
