/*
 * Shows one album's images as a grid and tracks which ones the user picks. getView binds each
 * SelectableItem and tags its image with the thumbnail for ImageGridImageCallback. It then
 * attaches an ImageGridClickListener that toggles item.checked, updates selectedCount and
 * selectedItems, and notifies the SelectionListener. The Handler passed in receives a message from
 * that listener when the limit refuses a pick.
 */
package com.beldaren.friend.circle;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.SelectableItem;
import com.beldaren.friend.util.ImageCallback;
import com.beldaren.friend.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图像网格适配器
 *
 */
public final class ImageGridAdapter extends BaseAdapter
{

    /**
     * Optional; the click listener checks it for null before each call.
     */
    SelectionListener selectionListener = null;
    final String className = this.getClass().getSimpleName();

    public final void setSelectionListener(SelectionListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    /**
     * Thumbnail paths of checked items, each mapped to itself; the click listener adds and removes
     * entries.
     */
    public Map selectedItems = new HashMap();
    /**
     * Count of items checked here. The click listener adds it to FriendUtils.pendingItems.size()
     * to enforce the limit.
     */
    int selectedCount = 0;
    Activity activity;
    List items;
    ImageLoader imageLoader;
    ImageCallback imageLoadCallback = new ImageGridImageCallback(this);
    Handler handler;

    public ImageGridAdapter(Activity activity, List items, Handler handler)
    {
        this.activity = activity;
        this.items = items;
        imageLoader = new ImageLoader();
        this.handler = handler;
    }

    public final int getCount()
    {
        return items != null ? items.size() : 0;
    }

    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ImageGridViewHolder holder;
        if (convertView == null)
        {
            holder = new ImageGridViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.name = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageGridViewHolder) convertView.getTag();
        }

        SelectableItem item = (SelectableItem) items.get(position);
        String thumb = item.thumbnail, url = item.url;
        holder.image.setTag(thumb);

        imageLoader.display(holder.image, url, thumb, imageLoadCallback);
        // The checked state lives on the item, not the view, so a recycled cell is redrawn from
        // the item on every bind.
        if (item.checked)
        {
            holder.selected.setImageResource(R.drawable.icon_data_select);
            holder.name.setBackgroundResource(R.drawable.bgd_relatly_line);
        }
        else
        {
            holder.selected.setImageResource(-1);
            holder.name.setBackgroundColor(0);
        }

        // A new listener is set on every bind, so clicks on a recycled cell act on the item it now
        // shows.
        holder.image.setOnClickListener(new ImageGridClickListener(this, position, item, holder));

        return convertView;
    }


}
