/*
 * Receives a finished bitmap load and puts the bitmap into the image view it was loaded for, as
 * used by YellowPagesAdapter rows.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Tools.BitmapCallback;

final class AdapterImageCallback implements BitmapCallback {
    
    /**
     * 所属适配器
     */
    final YellowPagesAdapter adapter;
    
    AdapterImageCallback(YellowPagesAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onBitmapLoaded(ImageView photoView, Bitmap imageBitmap) {
        // Sets whichever view the loader passes back; the held adapter is not consulted here.
        photoView.setImageBitmap(imageBitmap);
    }
}
