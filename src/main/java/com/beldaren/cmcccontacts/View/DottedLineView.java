/*
 * Draws a single horizontal dashed line whose color and stroke width come from styled attributes,
 * with the path rebuilt whenever the view is measured.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.beldaren.cmcccontacts.StyleableIds;

public class DottedLineView extends View {

	private Path path;
	private Paint paint;
	private int color;
	private int strokeWidth;

	public DottedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableIds.DOTTED_LINE_VIEW);
		// Attribute index 0 is the color, defaulting to opaque black.
		color = ta.getColor(0, 0xFF000000);
		// Attribute index 1 is the stroke width in pixels, defaulting to 1.
		strokeWidth = ta.getDimensionPixelSize(1, 1);
		ta.recycle();
		initPaint();
	}

	/**
	 * Here color and strokeWidth keep their field default of 0, so the paint is fully transparent.
	 */
	public DottedLineView(Context context) {
		super(context);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);

		path = new Path();
		paint.setStrokeWidth(strokeWidth);
		// Dashes of 4 pixels on and 2 off, starting 1 pixel into the pattern.
		DashPathEffect effects = new DashPathEffect(new float[] { 4, 2 }, 1);
		paint.setPathEffect(effects);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The line starts at the left and top padding; it is rebuilt on every measure so it
		// follows the current width.
		int w = getPaddingLeft();
		int h = getPaddingTop();
		int width = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
		path.reset();
		path.moveTo(w, h);
		path.lineTo(width, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

}
