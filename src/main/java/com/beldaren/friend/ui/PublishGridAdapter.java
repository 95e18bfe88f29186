/*
 * Backs the publishing screen's photo grid from the static FriendUtils.cachedItems list, with one
 * extra trailing tile for adding a picture. Views are recycled through ImageViewHolder tags.
 * reloadAsync runs an ImageLoadTask on a new thread, and the handler field lets such work post
 * back to the thread that built the adapter.
 */
package com.beldaren.friend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.util.FriendUtils;

public final class PublishGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int selectedPosition = -1;
    final FriendPublishedUI owner;
    Handler handler = new GridHandler(this);

    public PublishGridAdapter(FriendPublishedUI owner,
                              Context context) {
        this.owner = owner;
        inflater = LayoutInflater.from(context);
    }

    public final void reloadAsync() {
        new Thread(new ImageLoadTask(this)).start();
    }

    @Override
    public final int getCount() {
        // One more than the number of cached bitmaps, to make room for the add tile. For example,
        // three photos give four tiles.
        return FriendUtils.cachedItems.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                        ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_published_grida, parent, false);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled view may have been the hidden add
        // tile.
        holder.imageView.setVisibility(View.VISIBLE);
        // The last position is the add tile. With five photos cached it sits at position 5 and its
        // image is hidden.
        if (position == FriendUtils.cachedItems.size()) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                    owner.getResources(), R.drawable.icon_addpic_unfocused));
            if (position == 5) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Elements of cachedItems must be Bitmaps, or this cast fails.
            holder.imageView.setImageBitmap((Bitmap) FriendUtils.cachedItems
                    .get(position));
        }

        return convertView;
    }
}
