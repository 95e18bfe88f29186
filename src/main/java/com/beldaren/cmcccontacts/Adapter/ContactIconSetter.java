/*
 * Bitmap callback that puts a loaded image straight onto the ImageView it is handed; it holds the
 * adapter reference but does not read it.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class ContactIconSetter implements BitmapCallback {
    final PublicAccountAdapter adapter;

    ContactIconSetter(PublicAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
         imageView.setImageBitmap(bitmap);
    }
}
