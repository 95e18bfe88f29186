/*
 * Adapter for a one-column list of text rows, each showing an AddPublicData item's content, with
 * one row drawn as selected. The caller sets the selected position through setSelectedIndex, and
 * getView colors that row and its text differently from the rest.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Activity.AddPublicData;
import com.beldaren.cmcccontacts.R;

import java.util.List;

public final class LeftListAdapter extends BaseAdapter
{
    Context context;
    /**
     * Entries must be AddPublicData, since getView casts each one; a null list shows as empty.
     */
    private List items;
    /**
     * 选择的项 
     */
    int selectedIndex;

    public LeftListAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
    }

    public final int getCount()
    {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    public final Object getItem(int position)
    {
        return this.items.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        TextHolder holder;
        if (convertView == null)
        {
            holder = new TextHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.addpublic_leftitem,
                    null);
            holder.text = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TextHolder) convertView.getTag();
        }
        holder.text.setText(((AddPublicData) this.items.get(position)).getContent());

        // Both branches set text color and background, because a recycled row may carry the colors
        // of its previous position.
        if (selectedIndex == position)
        {
            holder.text.setTextColor(this.context.getResources().getColor(
                    R.color.list_text_select_color));
            convertView.setBackgroundColor(this.context.getResources().getColor(
                    R.color.zu_choose_right_item_bg));
        }
        else
        {
            holder.text.setTextColor(this.context.getResources()
                    .getColor(android.R.color.black));

            convertView.setBackgroundColor(this.context.getResources().getColor(
                    R.color.zu_choose_left_item_bg));
        }
        return convertView;
    }

    /**
     * 设置选定项 
     */
    public final void setSelectedIndex(int selectedIndex)
    {
        // Only stores the index; the highlight moves when the list next redraws its rows, for
        // example after notifyDataSetChanged.
        this.selectedIndex = selectedIndex;
    }

}
