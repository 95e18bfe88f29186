/*
 * Shows a post's images as a grid, one ServerDomain per cell, and opens the full viewer on tap.
 * Each getView inflates a fresh cell and requests its bitmap from the contacts ImageLoader with a
 * PreviewImageCallback. It then attaches a PreviewClickListener that holds the cell's position.
 */
package com.beldaren.friend.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageLoader;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.Urls;

import java.util.List;

public final class ImagePreviewAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    List images;
    Context context;
    private ImageLoader imageLoader;

    public ImagePreviewAdapter(List images, Context context)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
        this.context = context;
        this.imageLoader = new ImageLoader();
    }

    public final int getCount()
    {
        return images == null ? 0 : images.size();
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final Object getItem(int position)
    {
        return images.get(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ServerDomain domain = (ServerDomain) images.get(position);
        PreviewViewHolder holder = new PreviewViewHolder(this);
        View v = inflater.inflate(R.layout.friend_circle_image_item, null);

        holder.image = (ImageView) v.findViewById(R.id.imageView_grid_item);
        holder.image.setVisibility(View.VISIBLE);
        //异步加载图像
        Bitmap bp = imageLoader.load(holder.image, Urls.host + domain.getSecureDomain(),
                new PreviewImageCallback(this));
        // The request address is Urls.host followed by getSecureDomain(). A non-null return is
        // drawn at once; otherwise the callback draws the bitmap when the loader invokes it.
        if (bp != null)
        {
            holder.image.setImageBitmap(bp);
        }

        // The listener reads images and context from this adapter at click time.
        holder.image.setOnClickListener(new PreviewClickListener(this, position));
        v.setTag(holder);
        return v;
    }
}
