/*
 * Shows public accounts with a subscribe toggle, like PublicAccountAdapter2, but its results pass
 * through FollowResultHandler, which also keeps a local PublicInfo table. getView binds phone as
 * title and company as subtitle, loads an avatar from the email path, and sets the icon from the
 * address: "0" plus, "1" checked, anything else hidden. Tapping the icon runs FollowToggleListener
 * for that position. The handler inserts the item into PublicInfo and sets "1" when a follow
 * succeeds, or deletes it by name and sets "0" when an unfollow succeeds, then redraws.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.a.a.PublicDatabaseHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.List;

public final class PublicAccountListAdapter extends BaseAdapter {
    // Database helper for storing public account info
    PublicDatabaseHelper dbHelper;

    // A list of ContactDetail items
    List items;

    Context context;
    private ImageLoader imageLoader;

    // Dialog for unsubscribing; and a handler for processing messages
    AlertDialog unfollowDialog;
    /**
     * Loading dialog from FollowToggleListener; FollowResultHandler dismisses it for any message.
     */
    AlertDialog progressDialog;
    /**
     * Set true by FollowResultHandler on every message, failures included, and not reset in this
     * class.
     */
    public boolean subscribed = false;
    /**
     * Passed as the last argument when FollowToggleListener builds the unfollow dialog.
     */
    public int mode = 0;
    /**
     * Bound to the creating thread's Looper, so build this adapter on the main thread; each
     * message carries the row position in arg1.
     */
    Handler handler = new FollowResultHandler(this);

    public PublicAccountListAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader();
    }

    // Set the list of items
    public final void setItems(List list) {
        this.items = list;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Unlike PublicAccountAdapter2, each row's id is its position.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.addpublic_rightitem, null);
            holder.title = (TextView)convertView.findViewById(R.id.tv);
            holder.cover = (ImageView)convertView.findViewById(R.id.img_state);
            holder.subtitle = (TextView)convertView.findViewById(R.id.tv_content);
            holder.avatar = (RoundCornerImageView)convertView.findViewById(R.id.publics_item_icon_rightadapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2)convertView.getTag();
        }

        // Set text fields (using getPhone() for title in the first TextView)
        holder.title.setText(((ContactDetail)items.get(position)).getPhone());
        holder.subtitle.setText(((ContactDetail)items.get(position)).getCompany());

        // Load public account avatar via ImageLoader
        String imageUrl = "http://203.0.113.10:8181/pubaccount" + ((ContactDetail)items.get(position)).getEmail();
        // The URL is the fixed server prefix plus the email field; a non-null return is shown at
        // once, and ListIconSetter sets any bitmap handed to it later.
        Bitmap bmp = imageLoader.load(holder.avatar, imageUrl, new ListIconSetter(this));
        if (bmp != null) {
             holder.avatar.setImageBitmap(bmp);
        }

        // Depending on the getAddress() status update the status icon and attach listener
        if (((ContactDetail)items.get(position)).getAddress().equals("0")) {
             // Visibility is set in each branch because a recycled row may still be hidden from an
             // earlier item.
             holder.cover.setVisibility(View.VISIBLE);
             holder.cover.setBackgroundResource(R.drawable.g_plus_pa_normal);
        } else if (((ContactDetail)items.get(position)).getAddress().equals("1")) {
             holder.cover.setVisibility(View.VISIBLE);
             holder.cover.setBackgroundResource(R.drawable.g_checkbox_checked_pa_normal);
        } else {
             holder.cover.setVisibility(View.GONE);
        }

        // Set a click listener on the status icon
        holder.cover.setOnClickListener(new FollowToggleListener(this, position));
        return convertView;
    }
}
