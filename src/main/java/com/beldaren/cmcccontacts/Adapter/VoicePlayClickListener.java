/*
 * Click listener for a voice notice's clip: each tap makes a new VoicePlayHandler3 for the row and
 * either asks it to play at once or first runs VoiceDownloadTask2 on the background executor.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;

import java.io.File;

final class VoicePlayClickListener implements View.OnClickListener
{
    final MeetingNoticeAdapter adapter;

    private final ContactInfo item;

    private final String filePath;

    private final View loadingView;

    private final View playIcon;

    private final TextView durationView;

    VoicePlayClickListener(MeetingNoticeAdapter adapter, String path, ContactInfo item,
            View icon,
            TextView time, View tag)
    {
        this.adapter = adapter;
        filePath = path;
        this.item = item;
        playIcon = icon;
        durationView = time;
        loadingView = tag;
    }

    public final void onClick(View v)
    {
        // The handler is made here on the click thread, so messages the download task sends from
        // its worker thread are handled on this thread.
        Handler playHandler = new VoicePlayHandler3(adapter, loadingView,
                item, playIcon, durationView, item.getProgress(), filePath);
        // filePath and the download both come from the entry's remark, which is also the name
        // handed to the download task.
        File file = new File(filePath);
        // play the cached file directly, otherwise download it first
        if (file.exists())
            playHandler.sendEmptyMessage(1);
        else
            BackgroundExecutor
                    .execute(new VoiceDownloadTask2(adapter, playHandler, item.getRemark()));
    }
}
