/*
 * Caches one grid cell's views in its tag so ImageGridAdapter and its click listener can update
 * them.
 */
package com.beldaren.friend.circle;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 图片网格项的视图
 *
 */
final class ImageGridViewHolder
{
    ImageView image;
    ImageView selected;
    TextView name;
    final ImageGridAdapter adapter;

    ImageGridViewHolder(ImageGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
