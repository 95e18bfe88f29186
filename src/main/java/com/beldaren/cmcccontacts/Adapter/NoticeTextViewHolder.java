package com.beldaren.cmcccontacts.Adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one text notice row.
 */
final class NoticeTextViewHolder
{
    TextView persons;

    TextView date;

    TextView content;

    RelativeLayout textLayout;

    final MeetingNoticeAdapter adapter;

    TextView name;

    private NoticeTextViewHolder(
            MeetingNoticeAdapter adapter)
    {
        this.adapter = adapter;

    }

    /**
     * The byte argument only selects this package constructor and is ignored.
     */
    NoticeTextViewHolder(MeetingNoticeAdapter adapter, byte marker)
    {
        this(adapter);
    }

}
