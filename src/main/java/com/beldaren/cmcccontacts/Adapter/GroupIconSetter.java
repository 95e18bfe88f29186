/*
 * Bitmap callback that sets a loaded image directly on the ImageView it receives; the adapter
 * reference it holds is not read.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class GroupIconSetter implements BitmapCallback {
    final PublicAccountAdapter adapter;

    GroupIconSetter(PublicAccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
         imageView.setImageBitmap(bitmap);
    }
}
