/*
 * Publishes a share off the calling thread. If the service holds a non-blank shareImage, it is
 * uploaded first, and a non-zero upload code ends the job with a broadcast of that code and
 * FriendUploadService.resultMessage. Otherwise the text is shared with resultData, and the reply
 * is kept in service.response, parsed, and its code and message broadcast. Both broadcasts use the
 * publishResult action and carry Share=share.
 */
package com.beldaren.friend.util;

import android.content.Intent;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.friend.bean.StatusResult;

/**
 * 发布状态线程
 */
final class PublishThread extends Thread {
    final FriendUploadService service;

    PublishThread(FriendUploadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        StatusResult msg = null;
        int i = 0;
        if (!ChatTextUtils.isBlank(service.shareImage)) {
            i = FriendUploadService.uploadShareImage(service);
        }
        // i stays 0 when there is no image, so text-only posts go straight to shareText; 0 is also
        // the upload success code.
        if (i != 0) {
            Intent intent = new Intent();
            intent.setAction("com.beldaren.FriendCircle.publishResult");
            intent.putExtra("RESULT", i);
            intent.putExtra("MSG", FriendUploadService.resultMessage);
            intent.putExtra("Share", "share");
            service.sendBroadcast(intent);
        } else {
            service.response = FriendUploadService.shareText(service, FriendUploadService.resultData);
            msg = FriendJsonParser.parseFileLocation(service.response);
            Intent intent = new Intent();
            intent.setAction("com.beldaren.FriendCircle.publishResult");
            intent.putExtra("RESULT", msg.getCode());
            intent.putExtra("MSG", msg.getMessage());
            intent.putExtra("Share", "share");
            service.sendBroadcast(intent);
        }
    }
}
