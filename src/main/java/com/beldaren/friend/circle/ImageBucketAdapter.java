/*
 * Lists photo albums as rows showing a cover, a name and a count, each backed by a FriendPage
 * whose items are SelectableItem images. Rows are recycled through a BucketViewHolder stored in
 * the view tag. Covers are requested through one ImageLoader with a single shared
 * BucketImageCallback, which checks the view tag before drawing.
 */
package com.beldaren.friend.circle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.FriendPage;
import com.beldaren.friend.bean.SelectableItem;
import com.beldaren.friend.util.ImageCallback;
import com.beldaren.friend.util.ImageLoader;

import java.util.List;

/**
 * 显示相册分组列表的适配器
 *
 */
public final class ImageBucketAdapter extends BaseAdapter
{

    final String className = this.getClass().getSimpleName();

    Activity activity;
    List items;
    ImageLoader imageLoader;
    ImageCallback imageLoadCallback = new BucketImageCallback(this);

    public ImageBucketAdapter(Activity activity, List items)
    {
        this.activity = activity;
        this.items = items;
        imageLoader = new ImageLoader();
    }

    public final int getCount()
    {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for every position, so callers cannot reach a FriendPage through this method.
     */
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
        BucketViewHolder holder = null;
        if (convertView == null)
        {
            holder = new BucketViewHolder(this);
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BucketViewHolder) convertView.getTag();
        }
        //由数组转化为 一个个图片的 JavaBean
        FriendPage friendPage = (FriendPage) items.get(position);
        // pageNumber is shown as the image count and cursor as the album name.
        holder.count.setText(friendPage.pageNumber + "");
        holder.name.setText(friendPage.cursor);
        holder.selected.setVisibility(View.GONE);

        // The first item supplies the cover. Its thumbnail becomes the view tag before display, so
        // the callback can reject a bitmap meant for an earlier binding of this recycled view.
        if (friendPage.items != null && friendPage.items.size() > 0)
        {
            String thumb = "", url = "";
            url = ((SelectableItem) friendPage.items.get(0)).url;
            thumb = ((SelectableItem) friendPage.items.get(0)).thumbnail;
            holder.image.setTag(thumb);
            imageLoader.display(holder.image, url, thumb, imageLoadCallback);
        }
        else
        {
            // A null or empty item list clears the cover, so a recycled row does not keep the
            // previous album's image.
            holder.image.setImageBitmap(null);
        }

        return convertView;
    }
}
