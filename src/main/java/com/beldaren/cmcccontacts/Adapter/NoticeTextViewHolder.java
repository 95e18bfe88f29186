package com.beldaren.cmcccontacts.Adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one text notice row, or of a public account's text news row (MessageItemHelper).
 */
final class NoticeTextViewHolder
{
    TextView persons;

    TextView date;

    TextView content;

    RelativeLayout textLayout;

    final MeetingNoticeAdapter adapter;

    TextView name;

    // The text news row's views
    LinearLayout itemContainer;

    TextView summary;

    TextView title;

    TextView timeText;

    /**
     * A text news row, which belongs to no MeetingNoticeAdapter.
     */
    NoticeTextViewHolder()
    {
        this.adapter = null;
    }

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
