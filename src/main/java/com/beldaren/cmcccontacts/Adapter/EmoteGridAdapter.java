/*
 * Grid adapter for one page of an emote picker. Each page shows 20 emotes from a shared list plus
 * a delete cell, and the page number given at construction selects which slice of the list the
 * cells show. Cells are recycled through EmoteViewHolder, and each emote name is turned into a
 * drawable through the application-wide name-to-resource map.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

import java.util.ArrayList;

public final class EmoteGridAdapter extends BaseAdapter
{

    private Context context;

    /**
     * Shared list of emote names across all pages; the adapter only reads it.
     */
    private ArrayList emotes;

    private LayoutInflater inflater;
    /**
     * Zero-based page number; page p shows entries p*20 through p*20+19.
     */
    private int page;

    public EmoteGridAdapter(Context context, ArrayList emotes, int page)
    {
        this.context = context;
        this.emotes = emotes;
        this.inflater = LayoutInflater.from(this.context);
        this.page = page;
    }

    public final int getCount()
    {
        // Always 21 cells: 20 emote cells in positions 0 to 19 and the delete cell in position 20,
        // even when the list runs out.
        return 21;
    }

    public final Object getItem(int position)
    {
        return (String) this.emotes.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        EmoteViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.listitem_emote, null);
            holder = new EmoteViewHolder(this);
            holder.image = ((ImageView) convertView.findViewById(R.id.emote_item_iv_image));
            convertView.setTag(holder);
        }
        else
        {
            holder = (EmoteViewHolder) convertView.getTag();
        }
        // the last cell of each page is the delete button
        if (position == 20)
        {
            holder.image.setImageResource(R.drawable.ic_topbar_back_normal);
            holder.image.setBackgroundResource(R.drawable.btn_emote_selector);
        }
        else
        {
            // Maps the cell to the full list, e.g. page 2, position 5 gives index 45; cells past
            // the end of the list are cleared below.
            int index = this.page * 20 + position;
            if (index < this.emotes.size())
            {
                String emotion = (String) this.emotes.get(index);
                if (!TextUtils.isEmpty(emotion))
                {
                    Integer resId = (Integer) LCApplication.emojiResIds.get(emotion);
                    holder.image.setImageResource(resId);
                    holder.image.setBackgroundResource(R.drawable.btn_emote_selector);
                }
                else
                {
                    // The image is cleared so a recycled cell does not keep an earlier emote.
                    holder.image.setImageBitmap(null);
                }
            }
            else
            {
                holder.image.setImageBitmap(null);
            }
        }

        // Each cell is sized to 45 dp square, converted to pixels for this screen.
        convertView.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(this.context,
                45.0F),
                DensityUtil.dip2px(this.context, 45.0F)));

        return convertView;
    }

}
