/*
 * Receives bitmaps from the image loader for the album list and draws one only if the target view
 * is still waiting for that image.
 */
package com.beldaren.friend.circle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.friend.util.ImageCallback;

/**
 * 加载相册中的图片
 *
 */
final class BucketImageCallback implements ImageCallback
{

    final ImageBucketAdapter adapter;

    BucketImageCallback(ImageBucketAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onImageLoaded(ImageView imageView, Bitmap bitmap,
            Object... params)
    {
        if (imageView != null && bitmap != null)
        {
            String url = (String) params[0];
            // The adapter tags each cover with its thumbnail path before loading. A first param
            // that no longer matches the tag means the row was rebound, so the bitmap is dropped.
            if (url != null && url.equals((String) imageView.getTag()))
            {
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        }
    }

}
