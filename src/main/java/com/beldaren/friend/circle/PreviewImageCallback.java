/*
 * Draws a bitmap handed back by the contacts ImageLoader onto the given view, with no tag
 * comparison, unlike the album callbacks.
 */
package com.beldaren.friend.circle;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

/**
 * 预览显示图片回调函数
 *
 */
final class PreviewImageCallback implements BitmapCallback
{

    final ImagePreviewAdapter adapter;

    PreviewImageCallback(ImagePreviewAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onBitmapLoaded(ImageView imageView, Bitmap bp)
    {
        imageView.setImageBitmap(bp);
    }

}
