/*
 * Image view that passes every bitmap through ImageHelper.toRoundedBitmap before display, and
 * starts out showing a default contact picture.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

// 圆角图片
public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setDefaultImage();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDefaultImage();
    }

    public RoundImageView(Context context) {
        super(context);

        setDefaultImage();
    }

    /**
     * Runs from each constructor, so a new view shows the rounded default picture until another
     * image is set.
     */
    private void setDefaultImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_contact_list_picture_boy_rect);
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Bitmap rounded = ImageHelper.toRoundedBitmap(bm);
        super.setImageBitmap(rounded);
    }

    @Override
    public void setImageResource(int resId) {
        // Decoding the resource and calling setImageBitmap, instead of the superclass method,
        // sends resource images through the same rounding step.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setImageBitmap(bitmap);
    }
}
