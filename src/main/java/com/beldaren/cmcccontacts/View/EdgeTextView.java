/*
 * Paints a black copy of the text, one pixel larger and shifted slightly left, behind the normal
 * text to give it a dark edge. The measured width is grown by edgeWidth to make room.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class EdgeTextView extends TextView {

	private Paint paint;
	private float descent;
	private String text;
	private float lineHeight;
	private int edgeWidth = 1;

	public EdgeTextView(Context context) {
		super(context);
		initPaint();
	}

	public EdgeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public EdgeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// The edge paint uses one pixel more than the view's text size, and its font metrics set
		// the baseline used in onDraw.
		paint.setTextSize(this.getTextSize() + 1);
		paint.setColor(Color.BLACK);
		Paint.FontMetrics fm = paint.getFontMetrics();
		descent = fm.bottom;
		lineHeight = fm.bottom - fm.top;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The edge is drawn only when edgeWidth is 1 to 3; with the default of 1 it is always
		// drawn.
		if (edgeWidth <= 0 || edgeWidth >= 4) {
			super.onDraw(canvas);
			return;
		}
		float x = (float) -0.7;
		// Since lineHeight minus descent equals minus fm.top, the baseline sits one ascent below
		// the top padding, raised by half a pixel.
		float y = getPaddingTop() + lineHeight - descent - 0.5f;
		canvas.drawText(text, x, y, paint);
		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Keeps a plain string copy for onDraw and stores "" for a null text.
		this.text = text == null ? "" : text.toString();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (edgeWidth <= 0 || edgeWidth >= 4) {
			return;
		}
		// Only the width grows; the height stays as TextView measured it.
		setMeasuredDimension(getMeasuredWidth() + edgeWidth,
				getMeasuredHeight());
	}

}
