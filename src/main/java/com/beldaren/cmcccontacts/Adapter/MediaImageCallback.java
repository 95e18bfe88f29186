/*
 * Receives a bitmap through BitmapCallback and sets it on the given ImageView;
 * PublicAccountAdapter uses it for single media-image covers.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class MediaImageCallback implements BitmapCallback {

    final PublicAccountAdapter adapter;

    MediaImageCallback(PublicAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView iconView, Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
}
