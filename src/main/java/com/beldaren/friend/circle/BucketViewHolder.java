/*
 * Holds the views of one album row and is cached in the row's tag by ImageBucketAdapter, so
 * recycled rows skip the view lookups.
 */
package com.beldaren.friend.circle;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 相册分组列表项的视图：封面、选中标记、名称、数量
 */
final class BucketViewHolder
{

    final ImageBucketAdapter adapter;
    ImageView image;
    ImageView selected;
    TextView name;
    TextView count;

    BucketViewHolder(ImageBucketAdapter adapter)
    {
        this.adapter = adapter;
    }
}
