/*
 * Runs service.publish() on its own thread, then broadcasts the returned code and
 * FriendUploadService.resultMessage under the publishResult action. It adds no Share extra, unlike
 * PublishThread.
 */
package com.beldaren.friend.util;

import android.content.Intent;

/**
 * 消息广播线程
 */
final class StatusBroadcastThread extends Thread {
    final FriendUploadService service;

    StatusBroadcastThread(FriendUploadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        int code = service.publish();
        Intent intent = new Intent();
        intent.setAction("com.beldaren.FriendCircle.publishResult");
        intent.putExtra("RESULT", code);
        intent.putExtra("MSG", FriendUploadService.resultMessage);
        service.sendBroadcast(intent);
    }
}
