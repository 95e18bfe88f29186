/*
 * Lists public accounts with a follow toggle on each row, built from a List of ContactDetail given
 * through setItems. getView binds phone as title and company as subtitle, loads an avatar from a
 * path built from the email field, and picks the status icon from the address field. Taps on that
 * icon go to FollowClickListener, which changes the address, keeps its dialogs in unfollowDialog
 * and progressDialog, and runs the network call on a worker thread whose result comes back through
 * the handler.
 */
package com.beldaren.cmcccontacts.Adapter;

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

public final class PublicAccountAdapter2 extends BaseAdapter {
    /**
     * AdapterHandler uses the no-argument Handler constructor, so it binds to the Looper of the
     * thread that creates this adapter; create the adapter on the main thread so worker results
     * touch views there.
     */
    Handler handler = new AdapterHandler(this);
    Context context;
    List items;
    public int type = 0;
    AlertDialog unfollowDialog;
    /**
     * Loading dialog shown before each network call; AdapterHandler dismisses it for every message
     * it receives.
     */
    AlertDialog progressDialog;
    private ImageLoader imageLoader;

    // Constructor: requires a Context (e.g., an Activity) and a mode flag
    public PublicAccountAdapter2(Context ctx, int mode) {
          this.context = ctx;
          this.imageLoader = new ImageLoader();
          this.type = mode;
    }

    // Set the data items list
    public final void setItems(List data) {
        this.items = data;
    }

    // Return the count of items
    @Override
    public final int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list before setItems is
        // called.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return 0L;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        PublicItemHolder holder;
        if (convertView == null) {
            holder = new PublicItemHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.select_public_item, (ViewGroup)null);
            holder.title = (TextView)convertView.findViewById(R.id.tv);
            holder.statusIcon = (ImageView)convertView.findViewById(R.id.img_state);
            holder.subtitle = (TextView)convertView.findViewById(R.id.tv_content);
            holder.avatar = (RoundCornerImageView)convertView.findViewById(R.id.publics_item_icon_rightadapter);
            convertView.setTag(holder);
        } else {
            holder = (PublicItemHolder)convertView.getTag();
        }

        // Set text fields and load the image via ImageLoader
        holder.title.setText(((ContactDetail)this.items.get(position)).getPhone());
        holder.subtitle.setText(((ContactDetail)this.items.get(position)).getCompany());
        String imageUrl = "http://203.0.113.10:8181/pubaccount" + ((ContactDetail)this.items.get(position)).getEmail();
        // The URL is a fixed server prefix followed by the email field. A non-null return is shown
        // at once; the PublicAccountIconSetter callback sets any bitmap it is later handed on the
        // same view.
        Bitmap bmp = imageLoader.load(holder.avatar, imageUrl, new PublicAccountIconSetter(this));
        if (bmp != null) {
             holder.avatar.setImageBitmap(bmp);
        }

        // Set status icon based on getAddress() value and attach a click listener
        if (((ContactDetail)this.items.get(position)).getAddress().equals("0")) {
             // Each branch sets visibility again because a recycled row may still be hidden from
             // an earlier item whose address was neither "0" nor "1".
             holder.statusIcon.setVisibility(View.VISIBLE);
             holder.statusIcon.setBackgroundResource(R.drawable.g_plus_pa_normal);
        } else if (((ContactDetail)this.items.get(position)).getAddress().equals("1")) {
             holder.statusIcon.setVisibility(View.VISIBLE);
             holder.statusIcon.setBackgroundResource(R.drawable.g_checkbox_checked_pa_normal);
        } else {
             holder.statusIcon.setVisibility(View.GONE);
        }
        // A fresh listener is made on every bind, so a recycled row acts on its current position;
        // it is attached even when the icon is hidden.
        holder.statusIcon.setOnClickListener(new FollowClickListener(this, position));
        return convertView;
    }
}
