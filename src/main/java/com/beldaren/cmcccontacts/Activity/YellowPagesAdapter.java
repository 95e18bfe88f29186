/*
 * List adapter that renders a list of MessageInfo entries as rows with photo, name, number and
 * address. Rows are recycled through ViewHolder2, and each image comes from the activity's
 * dataLoader, either returned at once or delivered later to an AdapterImageCallback.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.MessageInfo;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.List;

final class YellowPagesAdapter extends BaseAdapter {

    /**
     * 黄页
     */
    final LCYellowPagesType activity;

    /**
     * 内容
     */
    private List items;

    /**
     * Keeps the passed list by reference, so the loading tasks' adds and clears change what
     * getCount and getView see.
     */
    public YellowPagesAdapter(LCYellowPagesType activity, List mstrItems) {
        this.activity = activity;
        items = mstrItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a row slot rather than an entry and changes when
        // the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder2 holder;
        // A null view means no recycled row is available, so the layout is inflated and its
        // children are cached in a ViewHolder2 stored as the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.yellowpages_re_item, null);
            holder = new ViewHolder2(this);
            holder.photo = (RoundCornerImageView) view.findViewById(R.id.yellowpages_re_item_photo);
            holder.name = (TextView) view.findViewById(R.id.yellowpages_re_item_name);
            holder.number = (TextView) view.findViewById(R.id.yellowpages_re_item_number);
            holder.address = (TextView) view.findViewById(R.id.yellowpages_re_item_address);
            view.setTag(holder);

        } else {
            // A recycled row still shows its old photo until the placeholder reset below, which
            // keeps the previous entry's image from lingering while a new one loads.
            holder = (ViewHolder2) view.getTag();
        }
        // equals is called before the null test, so a null title throws there. An empty title
        // skips the image load, and the row shows the placeholder.
        holder.photo.setImageResource(R.drawable.default_pic);
        if (!((MessageInfo) items.get(position)).getTitle().equals("")
                && ((MessageInfo) items.get(position)).getTitle() != null) {
            // 对应位置photo
            Bitmap typeBitmap = (activity.dataLoader.load(holder.photo, ((MessageInfo) items
                    .get(position)).getTitle(), new AdapterImageCallback(this)));
            // 异步加载
            if (typeBitmap != null) {
                // A non-null result is shown at once; otherwise AdapterImageCallback sets the
                // photo when the load finishes.
                holder.photo.setImageBitmap(typeBitmap);
            }
        }
        // Text follows the loading tasks' mapping: url holds the name, sender the phone number and
        // content the address.
        holder.name.setText(((MessageInfo) items.get(position)).getUrl());
        holder.number.setText(((MessageInfo) items.get(position)).getSender());
        holder.address.setText(((MessageInfo) items.get(position)).getContent());

        return view;
    }

}
