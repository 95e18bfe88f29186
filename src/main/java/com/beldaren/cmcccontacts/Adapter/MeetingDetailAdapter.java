/*
 * List adapter for a meeting notice detail screen. It keeps its own copy of ContactDetail2
 * entries, replaced wholesale through setItems, and draws each as a row of four text fields. Rows
 * are recycled through MeetingDetailViewHolder, and an exception while binding one entry is
 * printed without dropping the row.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.ContactDetail2;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

import java.util.ArrayList;
import java.util.List;

public final class MeetingDetailAdapter extends BaseAdapter
{

    private Context context;

    /**
     * Owned copy of the entries; setItems replaces its contents, so later changes to the caller's
     * list are not seen here.
     */
    private List items;

    private LayoutInflater inflater = null;

    public MeetingDetailAdapter(Context context)
    {
        this.context = context;
        this.items = new ArrayList();
        this.inflater = ((LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public final int getCount()
    {
        return this.items.size();
    }

    public final Object getItem(int position)
    {
        return (ContactDetail2) this.items.get(position);
    }

    public final long getItemId(int position)
    {

        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent)
    {
        MeetingDetailViewHolder holder = null;
        if (convertView == null)
        {
            holder = new MeetingDetailViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.activity_meeting_notice_detail_item,
                    null);
            holder.name = ((TextView) convertView
                    .findViewById(R.id.meeting_notice_status_item_name));
            holder.phone = ((TextView) convertView
                    .findViewById(R.id.meeting_notice_status_item_phone));
            holder.check = ((TextView) convertView.findViewById(R.id.meeting_notice_check));
            holder.checkStatus = ((TextView) convertView
                    .findViewById(R.id.meeting_notice_check_status));
            convertView.setTag(holder);

        }
        else
        {
            holder = (MeetingDetailViewHolder) convertView.getTag();

        }

        String ss = position + "" + this.items.size();

        ContactDetail2 item = (ContactDetail2) this.items.get(position);
        try
        {
            // Fields are shown as they map here: company, shortened by MeetingApi.truncate with a
            // limit of 3, goes to the name view, remark to the phone view, name to the check view
            // and email to the check status view.
            holder.name.setText(MeetingApi.truncate(item.getCompany(), 3));
            holder.phone.setText(item.getRemark());
            holder.check.setText(item.getName());
            holder.checkStatus.setText(item.getEmail());
        }
        catch (Exception e)
        {
            // The row is still returned, holding whatever text was set before the exception.
            e.printStackTrace();
        }
        return convertView;

    }

    public final void setItems(List items)
    {
        this.items.clear();
        // notifyDataSetChanged follows the copy so the list redraws with the new entries.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
