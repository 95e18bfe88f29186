/*
 * On each invalidate, draws four translucent black bands around a centred square, three quarters
 * of the view's shorter side, then a green outline of that square. drawViewfinder only schedules
 * this redraw.
 */
package com.beldaren.cmcccontacts.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the camera preview: the area outside the centred square is dimmed.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the frame. */
    public final void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For a 480x800 view: side 480*3/4 = 360, left (480-360)/2 = 60, top (800-360)/2 = 220.
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // An alpha of 0x60 is 96/255, about 38% opaque black.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + side, top + side, paint);
        // Set back to FILL because the same Paint is reused on the next draw, whose bands must be
        // filled.
        paint.setStyle(Paint.Style.FILL);
    }
}
