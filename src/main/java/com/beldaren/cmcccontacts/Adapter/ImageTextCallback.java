/*
 * Receives a bitmap through BitmapCallback and sets it on the given ImageView;
 * PublicAccountAdapter uses it for single image-text covers.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class ImageTextCallback implements BitmapCallback {

    final PublicAccountAdapter adapter;

    ImageTextCallback(PublicAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView iconView, Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }
}
