/*
 * Avatar callback used by PublicAccountListAdapter.getView: it sets the bitmap it receives on the
 * ImageView it is given.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class ListIconSetter implements BitmapCallback {
    final PublicAccountListAdapter adapter;

    ListIconSetter(PublicAccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(ImageView imageView, Bitmap bitmap) {
         imageView.setImageBitmap(bitmap);
    }
}
