/*
 * Draws a bitmap drawable clipped to a rounded square, with a colored square behind it as a
 * border. Border width and color come from styled attributes. Each onDraw derives the corner
 * radius and the inner square size from the view's current width and height. It scales the bitmap
 * to that square, masks it with SRC_IN onto an offscreen bitmap, then paints the border square and
 * the masked image onto the view's canvas. Drawables that are not BitmapDrawables fall back to the
 * normal ImageView drawing.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.StyleableIds;

public class RoundCornerImageView extends ImageView {
    private Context ctx = null;

    /**
     * Overwritten on every draw, so the starting 100 has no effect on what is drawn.
     */
    int cornerRadius = 100;
    int circleRadius = 0;
    private int borderWidth = 0;
    private int borderColor = Color.WHITE;

    public RoundCornerImageView(Context context) {
        super(context);
        this.ctx = context;
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        this.initAttributes(attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
        this.initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = ctx.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView);

        // Indexes 0 and 1 are positions in the StyleableIds.RoundedImageView array; the border
        // defaults to 0 pixels and white.
        borderWidth = a.getDimensionPixelSize(0, 0);
        borderColor = a.getColor(1, borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        }

        if (b == null) {
            super.onDraw(canvas);
            return;
        }

        int w = getWidth(), h = getHeight();

        // A quarter of the shorter side: a 200 by 160 view gives 40.
        cornerRadius = w > h ? h / 4 : w / 4;

        // Half the shorter side minus the border: 200 by 160 with border 4 gives 76, so the image
        // square is 152 pixels. A border of half the shorter side or more makes this zero or
        // negative, and createScaledBitmap throws for a non-positive size.
        circleRadius = (w > h ? h : w) / 2 - borderWidth;

        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setDither(true);
        borderPaint.setColor(borderColor);

        int xandy = circleRadius * 2;
        // 宽度和高度不够，先拉伸图片，不然后面画出来的只是一个角
        if (b.getHeight() != xandy || b.getWidth() != xandy) {
            b = Bitmap.createScaledBitmap(b, xandy, xandy, true);
        }

        Bitmap bitmapCropped = Bitmap.createBitmap(b.getWidth(),
                b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmapCropped);
        Paint mPaint = new Paint();
        mPaint.setColor(borderColor);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);

        // Clears the offscreen bitmap to fully transparent, so SRC_IN keeps bitmap pixels only
        // inside the rounded rectangle drawn next.
        mCanvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        mCanvas.drawRoundRect(new RectF(0, 0, xandy, xandy), cornerRadius,
                cornerRadius, mPaint);

        // SRC_IN draws the bitmap only where the rounded mask already has pixels, taking their
        // alpha from the mask.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(b, 0, 0, mPaint);

        // The border square is circleRadius*2+borderWidth on each side, and the image is drawn
        // inset by half the border. With 152 and border 4, the square is 156 and the image sits at
        // 2,2.
        canvas.drawRoundRect(new RectF(0, 0, circleRadius * 2 + borderWidth,
                        circleRadius * 2 + borderWidth), cornerRadius, cornerRadius,
                borderPaint);
        canvas.drawBitmap(bitmapCropped, borderWidth / 2, borderWidth / 2,
                borderPaint);
    }
}
