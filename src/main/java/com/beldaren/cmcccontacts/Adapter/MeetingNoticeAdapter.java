/*
 * List adapter for meeting notices of two kinds, voice and text, chosen per entry by its type
 * field through getItemViewType. Both kinds show the same header fields; a text row adds its
 * message, while a voice row adds a clip length, a clip container whose VoicePlayClickListener
 * plays a cached file or downloads it first, and a speaker toggle. All speaker toggles switch the
 * one audioRoute held here. While binding, the adapter checks the VoicePlayer singleton so a row
 * whose clip is loaded is bound to the player again.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.ContactInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.export.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

public final class MeetingNoticeAdapter extends BaseAdapter
{

    Context context;

    /**
     * Owned copy of ContactInfo entries; setItems replaces its contents.
     */
    private List items;

    private int mode = 0;

    private LayoutInflater inflater = null;

    private AlertDialog dialog = null;

    private final int defaultType = 0;

    private final int unknownType = 1;

    private final int noticeType = 2;

    /**
     * View type numbers compared with each entry's type field: 1 marks a voice notice and 2 a text
     * notice.
     */
    private final int voiceType = 1;

    private final int textType = 2;

    /**
     * Shared by every voice row of this adapter and flipped by SpeakerToggleListener; it starts on
     * the speaker.
     */
    AudioRoute audioRoute = AudioRoute.VOICE;

    public MeetingNoticeAdapter(Context context, int mode)
    {
        this.context = context;
        this.items = new ArrayList();
        this.mode = mode;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount()
    {
        return this.items.size();
    }

    public final Object getItem(int position)
    {
        return (ContactInfo) this.items.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        NoticeTextViewHolder holder = null;
        NoticeVoiceViewHolder voiceHolder = null;

        // convertView is not reused: a new row and holder are made for the entry's type on every
        // call.
        switch (getItemViewType(position))
        {
        case voiceType:
            voiceHolder = new NoticeVoiceViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.activity_meeting_notice_voice_ui, null);
            voiceHolder.persons = ((TextView) convertView.findViewById(R.id.meeting_notice_persons));
            voiceHolder.date = ((TextView) convertView.findViewById(R.id.meeting_notice_date));
            voiceHolder.name = ((TextView) convertView.findViewById(R.id.meeting_notice_name));
            voiceHolder.speakerStatus = ((LinearLayout) convertView
                    .findViewById(R.id.meeting_speaker_status));
            voiceHolder.voiceFlag = ((ImageView) convertView
                    .findViewById(R.id.meeting_speaker_voice_flag));
            voiceHolder.voiceLayout = ((RelativeLayout) convertView
                    .findViewById(R.id.meeting_notice_voice_relayout));
            voiceHolder.durationView = ((TextView) convertView
                    .findViewById(R.id.meeting_item_voice_time));

            voiceHolder.playingTag = convertView
                    .findViewById(R.id.meeting_item_voice_playing_tag);
            voiceHolder.stateView = convertView.findViewById(R.id.meeting_voice_play_state);
            voiceHolder.loadingView = convertView.findViewById(R.id.meeting_item_voice_loading);
            convertView.setTag(voiceHolder);
            break;
        case textType:
            holder = new NoticeTextViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(
                    R.layout.activity_meeting_notice_adapter_ui, null);
            holder.persons = ((TextView) convertView.findViewById(R.id.meeting_notice_persons));
            holder.date = ((TextView) convertView.findViewById(R.id.meeting_notice_date));
            holder.content = ((TextView) convertView.findViewById(R.id.meeting_notice_content));
            holder.name = ((TextView) convertView.findViewById(R.id.meeting_notice_name));
            holder.textLayout = (RelativeLayout) convertView
                    .findViewById(R.id.meeting_notice_voice_text_relayout);

            convertView.setTag(holder);
            break;
        // Items of any other type get an empty row and no content bound.
        default:
            convertView = new View(this.context);
            break;

        }

        if (position > 0)
        {

            this.items.get(position - 1);
        }

        final ContactInfo item = (ContactInfo) this.items.get(position);
        switch (getItemViewType(position))
        {

        case voiceType:
            // Entry fields are shown as they map here: phone, cut to 10 by MeetingApi.truncate,
            // goes to the persons view, name is formatted as a relative time, and title, cut to 5,
            // gets a colon appended.
            voiceHolder.persons.setText(MeetingApi.truncate(item.getPhone(), 10));
            voiceHolder.date.setText(DateFormatter.formatRelativeTimeString(item.getName()));
            voiceHolder.name.setText(MeetingApi.truncate(item.getTitle(), 5) + "：");

            View loadingView = voiceHolder.loadingView;
            View playingTag = voiceHolder.playingTag;
            TextView durationView = voiceHolder.durationView;
            View stateView = voiceHolder.stateView;
            RelativeLayout container = voiceHolder.voiceLayout;
            // Only entries with a remark get playback; the remark is the audio file name, stored
            // under the .LCContact/Record folder of external storage.
            if (!TextUtils.isEmpty(item.getRemark()))
            {
                String storagePath = Environment.getExternalStorageDirectory().getPath();
                String filePath = storagePath + "/.LCContact/Record/" + item.getRemark();

                // Progress is shown as the clip length, e.g. 12 becomes 12″.
                durationView.setText(item.getProgress() + "″");
                // The player's tag holds the company value of the entry it last loaded; when it
                // matches this entry, the loading view is animated if playing and the player is
                // bound to this row's loading and duration views, since the row was just rebuilt.
                if (!TextUtils.isEmpty(VoicePlayer.getInstance().getTag()))
                {
                    if (VoicePlayer.getInstance().getTag().equals(item.getCompany()))
                    {
                        if (VoicePlayer.getInstance().isPlaying())
                        {
                            ((AnimationDrawable) loadingView.getBackground())
                                    .start();
                        }
                        VoicePlayer.getInstance().bind(loadingView, durationView);
                    }
                }

                // The listener receives the playing tag as its play icon and the state view as its
                // loading view.
                container.setOnClickListener(new VoicePlayClickListener(this, filePath, item,
                        playingTag, durationView, stateView));
            }

            ImageView voiceFlag = voiceHolder.voiceFlag;
            // Each row gets its own listener, but all of them change the same audioRoute.
            voiceHolder.speakerStatus.setOnClickListener(new SpeakerToggleListener(this, voiceFlag));

            break;
        case textType:
            holder.persons.setText(MeetingApi.truncate(item.getPhone(), 10));
            holder.date.setText(DateFormatter.formatRelativeTimeString(item.getName()));
            // Text notices carry their message in the photo path field.
            holder.content.setText(item.getPhotoPath());
            holder.name.setText(MeetingApi.truncate(item.getTitle(), 5) + "：");
        }
        return convertView;
    }

    public final void setItems(List items)
    {
        this.items.clear();
        // The list is not notified here, so the caller refreshes it after the call.
        this.items.addAll(items);
    }

    public final int getItemViewType(int position)
    {

        // An entry whose type is neither 1 nor 2 falls to BaseAdapter's default of 0, and getView
        // draws an empty row for it.
        ContactInfo item = (ContactInfo) this.items.get(position);
        int type = 0;
        switch (item.getType())
        {
        case voiceType:
            type = voiceType;
            break;
        case textType:
            type = textType;
            break;
        default:
            type = super.getItemViewType(position);
            break;
        }
        return type;
    }

}
