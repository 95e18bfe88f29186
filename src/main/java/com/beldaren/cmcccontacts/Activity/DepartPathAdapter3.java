/*
 * Shows the department breadcrumb held in LCSuperSMSNewUI.departPathNames as a row of labels. The
 * last entry gets newdepart_bg2 and white text, the entry before it gets newdepart_bg1, and all
 * earlier entries get newdepart_bg0. Views are recycled through DepartPathViewHolder.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class DepartPathAdapter3
        extends BaseAdapter
{
    public final int getCount()
    {
        return activity.departPathNames.size();
    }

    public final Object getItem(int position)
    {
        return activity.departPathNames.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup root)
    {
        DepartPathViewHolder holder;
        if (convertView == null)
        {
            holder = new DepartPathViewHolder(this, (byte) 0);
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.departpath_item, null);
            holder.label = (TextView) convertView
                    .findViewById(R.id.departpath_item_btdepart);
            // Captures the layout's default label colors from the first inflated row. Later rows
            // are reset to these colors, which undoes the white text on a recycled row that last
            // showed the final entry.
            defaultTextColors = holder.label.getTextColors();
            convertView.setTag(holder);
        }
        else
        {
            holder = (DepartPathViewHolder) convertView.getTag();
        }

        // Background depends on the item's place in the path
        holder.label.setTextColor(defaultTextColors);
        // Example with three names: position 0 gets bg0, position 1 gets bg1, and position 2 gets
        // bg2 with white text. With a single name, size - 2 is -1, so position 0 falls into the
        // last-entry case.
        if (position == activity.departPathNames.size() - 2)
        {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(
                    R.drawable.newdepart_bg1);
        }
        else if (position == activity.departPathNames.size() - 1)
        {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(
                    R.drawable.newdepart_bg2);
            holder.label.setTextColor(activity.getResources()
                    .getColorStateList(R.color.white));
        }
        else
        {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(
                    R.drawable.newdepart_bg0);
        }
        holder.label.setText(activity.departPathNames.get(position));
        return convertView;
    }

    private DepartPathAdapter3(LCSuperSMSNewUI superSMSNewUI)
    {
        activity = superSMSNewUI;
    }

    DepartPathAdapter3(LCSuperSMSNewUI superSMSNewUI, byte byte0)
    {
        this(superSMSNewUI);
    }

    final LCSuperSMSNewUI activity;
    private ColorStateList defaultTextColors;
}
