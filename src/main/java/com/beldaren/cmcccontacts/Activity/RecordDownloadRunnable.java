/*
 * Downloads a meeting recording on a worker thread and reports progress to the given handler as
 * empty messages. It sends 0 on start, 1 after a successful download, and 2 when the file info is
 * missing or the download fails. The file info's first value is appended to the server base to
 * form the URL. The file is saved under its own name in a hidden Record folder on external
 * storage.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

final class RecordDownloadRunnable implements Runnable {
    
    final LCMeetingNoticeDetailUI activity;
    
    /** 接收下载状态（0 开始，1 成功，2 失败）的 Handler */
    private final Handler handler;

    /** 要下载的录音文件名 */
    private final String recordName;

    RecordDownloadRunnable(LCMeetingNoticeDetailUI ui, Handler handler, String s) {
        activity = ui;
        this.handler = handler;
        recordName = s;
    }

    @Override
    public final void run() {
        // 0 is sent before any network work, so the receiver can show progress at once.
        handler.sendEmptyMessage(0);
        ValueBundle value = GroupService.fetchFileInfo(recordName);
        // A null info bundle is reported as failure without trying a download.
        if(value != null) {
            String url = (new StringBuilder("http://server.example/")).append(value.getFirst()).toString();
            if(WebApi.downloadFile(url, recordName, (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/.LCContact/Record/").toString(), false)) {
                String tip = (new StringBuilder("音频文件缓存路径为")).append(Environment.getExternalStorageDirectory().getPath()).append("/.LCContact/Record/").append(recordName).toString();
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
