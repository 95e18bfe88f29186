/*
 * Circular progress indicator: a filled disc, a stroked arc around it running clockwise from the
 * top in proportion to progress out of maxProgress, and the percentage text in the centre. Sizes,
 * colors and paints are set once in the constructor from styled attributes. setProgress stores the
 * value and asks for a redraw.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beldaren.cmcccontacts.StyleableIds;

public class RoundedProgressView extends View {
    private int centerX, centerY;// 圆心X//圆心Y

    private float radius, arcRadius, strokeWidth;//半径//弧的半径//圆弧的线宽

    private float textBaseline, textWidth;//文字高度//文字宽度

    private int maxProgress = 100;//总值

    private int progress;//当前

    private int fillColor, progressColor;//填充色//进度颜色

    private Paint bgPaint, progressPaint, textPaint;// 画背景// 画进度//画文字

    public RoundedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.RoundedProgressView, 0, 0);

        // Attribute indexes 0 to 3 are positions in StyleableIds.RoundedProgressView: radius,
        // stroke width, fill color and progress color, with defaults 80, 10, white and white.
        radius = typedArray.getDimension(0, 80);

        strokeWidth = typedArray.getDimension(1, 10);

        fillColor = typedArray.getColor(2, Color.WHITE);

        progressColor = typedArray.getColor(3, Color.WHITE);

        // The arc's centre line sits half a stroke outside the disc, so the stroke's inner edge
        // touches the disc. Radius 80 and stroke 10 give arcRadius 85, and the stroke covers 80 to
        // 90.
        arcRadius = radius + strokeWidth / 2;

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(fillColor);
        bgPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Holds the full text line height rounded up. onDraw moves the text down by a quarter of
        // it to bring it near the vertical centre.
        textBaseline = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, radius, bgPaint);
        // Zero or negative progress draws only the disc, with no arc and no text.
        if (progress > 0) {
            RectF oval = new RectF();
            oval.left = (centerX - arcRadius);
            oval.top = (centerY - arcRadius);
            oval.right = (centerX - arcRadius + arcRadius * 2);
            oval.bottom = (centerY - arcRadius + arcRadius * 2);

            // Sweeps progress/maxProgress*360 degrees from -90, the top of the circle: 25 of 100
            // sweeps 90 degrees. Values above maxProgress sweep more than a full turn, and the
            // text shows more than 100%.
            canvas.drawArc(oval, -90, ((float) progress / maxProgress) * 360,
                    false, progressPaint);

            String text = progress + "%";
            textWidth = textPaint.measureText(text, 0, text.length());
            canvas.drawText(text, centerX - textWidth / 2, centerY
                    + textBaseline / 4, textPaint);
        }
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }
}
