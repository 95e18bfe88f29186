/*
 * Delivers loaded bitmaps to grid cells and draws one only while the cell's tag still equals the
 * first param.
 */
package com.beldaren.friend.circle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.friend.util.ImageCallback;

/**
 * 相册逐个图片加载完成的回调
 *
 */
final class ImageGridImageCallback implements ImageCallback
{

    final ImageGridAdapter adapter;

    ImageGridImageCallback(ImageGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
    {
        if (imageView != null && bitmap != null)
        {
            String url = (String) params[0];
            // ImageGridAdapter tags each cell with its thumbnail before loading, so a mismatch
            // means the cell was rebound and the bitmap is skipped.
            if (url != null && url.equals((String) imageView.getTag()))
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
