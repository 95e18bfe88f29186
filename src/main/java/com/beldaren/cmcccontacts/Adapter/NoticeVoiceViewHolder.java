/*
 * Caches the views of one voice notice row: the header text views, the clip container, the
 * duration text, the state, loading and playing views used during playback, and the speaker toggle
 * with its icon.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class NoticeVoiceViewHolder
{

    final MeetingNoticeAdapter adapter;

    View stateView;

    RelativeLayout voiceLayout;

    View loadingView;

    View playingTag;

    TextView persons;

    TextView date;

    TextView durationView;

    ImageView voiceFlag;

    LinearLayout speakerStatus;

    TextView name;

    private NoticeVoiceViewHolder(MeetingNoticeAdapter adapter)
    {
        this.adapter = adapter;
    }

    NoticeVoiceViewHolder(MeetingNoticeAdapter adapter, byte marker)
    {
        this(adapter);
    }

}
