/*
 * Caches the four text views of one meeting detail row; the adapter creates it through the
 * constructor whose byte argument is ignored.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.TextView;

final class MeetingDetailViewHolder
{

    final MeetingDetailAdapter adapter;

    TextView name;

    TextView phone;

    TextView check;

    TextView checkStatus;

    private MeetingDetailViewHolder(MeetingDetailAdapter adapter)
    {
        this.adapter = adapter;
    }

    MeetingDetailViewHolder(MeetingDetailAdapter adapter, byte marker)
    {
        this(adapter);
    }

}
