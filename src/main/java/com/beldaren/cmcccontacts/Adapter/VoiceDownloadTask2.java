/*
 * Background job that fetches a voice file's info from GroupService, downloads the file into the
 * record folder on external storage and reports to the row's handler: 0 when it starts, 1 on
 * success, 2 on a failed download.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Environment;
import android.os.Handler;

import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.GroupService;
import com.beldaren.cmcccontacts.export.WebApi;

final class VoiceDownloadTask2 implements Runnable
{
    final MeetingNoticeAdapter adapter;
    private final Handler handler;
    private final String fileName;

    VoiceDownloadTask2(MeetingNoticeAdapter adapter, Handler handler, String fileName)
    {
        this.adapter = adapter;
        this.handler = handler;
        this.fileName = fileName;
    }

    public final void run()
    {
        handler.sendEmptyMessage(0);
        ValueBundle infoValue = GroupService.fetchFileInfo(fileName);
        // When no info is returned, no further message is sent, so the handler gets only message
        // 0.
        if (infoValue != null)
        {
            // The download address is built from the first value of the returned info.
            String url = "http://media.voice-host.example/" + infoValue.getFirst();
            String key = fileName;
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/.LCContact/Record/";

            if (WebApi.downloadFile(url, key, path, false))
            {
                String cachePath = "音频文件缓存路径为"
                        + Environment.getExternalStorageDirectory().getPath()
                        + "/.LCContact/Record/" + fileName;
                handler.sendEmptyMessage(1);
            }
            else
            {
                handler.sendEmptyMessage(2);
            }
        }
    }
}
