/*
 * Holds the single image view of one preview cell; it is stored as the cell's tag.
 */
package com.beldaren.friend.circle;

import android.widget.ImageView;

public final class PreviewViewHolder
{
    final ImagePreviewAdapter adapter;
    ImageView image;

    public PreviewViewHolder(ImagePreviewAdapter adapter)
    {
        this.adapter = adapter;
    }
}
