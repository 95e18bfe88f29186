/*
 * Bitmap callback for PublicAccountAdapter2 avatars: it sets the bitmap it receives on the
 * ImageView it is given.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class PublicAccountIconSetter implements BitmapCallback {
    final PublicAccountAdapter2 adapter;

    PublicAccountIconSetter(PublicAccountAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
         imageView.setImageBitmap(bitmap);
    }
}
