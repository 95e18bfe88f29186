/*
 * Handler that drives one voice row through download and playback: message 0 shows the loading
 * view, 1 hides it and plays or toggles the clip on the shared VoicePlayer, and 2 reports a
 * download error.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.export.VoicePlayer;

final class VoicePlayHandler3 extends Handler
{
    final MeetingNoticeAdapter adapter;
    private final View loadingView;
    private final ContactInfo item;
    private final View playIcon;
    private final TextView durationView;
    /**
     * Holds the entry's progress value, which is passed to the player as its total seconds.
     */
    private final int position;
    private final String filePath;

    VoicePlayHandler3(MeetingNoticeAdapter adapter, View tag, ContactInfo item, View icon,
            TextView view, int progress, String path)
    {
        this.adapter = adapter;
        loadingView = tag;
        this.item = item;
        playIcon = icon;
        durationView = view;
        position = progress;
        filePath = path;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            loadingView.setVisibility(View.VISIBLE);
            break;
        case 1:
            loadingView.setVisibility(View.INVISIBLE);
            MeetingNoticeAdapter owner = adapter;
            // A matching tag means this entry's clip is already loaded, so a tap toggles between
            // stop and play.
            if (VoicePlayer.getInstance().getTag().equals(item.getCompany()))
            {
                if (VoicePlayer.getInstance().isPlaying())
                {
                    VoicePlayer.getInstance().stop();
                }
                else
                {
                    VoicePlayer.getInstance().play();
                }
            }
            else
            {
                // Otherwise any other clip is stopped first, then the player is bound to this
                // row's views and given this entry's tag, length and path before it plays.
                if (VoicePlayer.getInstance().isPlaying())
                {
                    VoicePlayer.getInstance().stop();
                }
                VoicePlayer.getInstance().bind(playIcon, durationView);
                VoicePlayer.getInstance().setTag(item.getCompany());
                VoicePlayer.getInstance().setTotalSeconds(position);
                VoicePlayer.getInstance().setPath(filePath);
                VoicePlayer.getInstance().play();
            }
            break;
        case 2:
            // Sent by the download task when WebApi.downloadFile fails.
            Toast.makeText(adapter.context, "下载语音文件出错", Toast.LENGTH_SHORT).show();
            loadingView.setVisibility(View.VISIBLE);
            break;

        }
    }
}
