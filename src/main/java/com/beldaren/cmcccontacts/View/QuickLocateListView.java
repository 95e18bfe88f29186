/*
 * Draws LETTERS in equal rows down the view and maps a touch's y to a row. On down or move, a row
 * other than the one already highlighted turns black and is reported through showIndex; up or
 * cancel clears the highlight and calls hideIndex. The three setters all write the same field, so
 * the last one called wins.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z bar beside a list: the letter under the finger is passed to CityIndexCallback.showIndex
 * while it is touched, and hideIndex is called when the touch ends.
 */
public class QuickLocateListView extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CityIndexCallback locateListener;
	/**
	 * -1 while nothing is touched; it also makes each row report only once while the finger stays
	 * on it.
	 */
	private int touchedIndex = -1;

	public QuickLocateListView(Context context) {
		super(context);
		initPaint();
	}

	public QuickLocateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnLocateListener(CityIndexCallback listener) {
		locateListener = listener;
	}

	// The same listener, under the names other screens give it.
	public void setLocateListener(CityIndexCallback listener) {
		locateListener = listener;
	}

	public void setRightBarListener(CityIndexCallback listener) {
		locateListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A float height so the 27 rows fill the view exactly.
		float rowHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touchedIndex ? Color.BLACK : Color.GRAY);
			// The baseline sits half of row height plus text size below the row top, e.g. row 20
			// and text 12 give 16, roughly centring the glyphs.
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each letter has an equal share of the height, e.g. y = 0.5 of the height gives "M".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A finger above or below the bar gives an index outside 0..26 and is ignored, keeping
			// the last letter.
			if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
				touchedIndex = index;
				if (locateListener != null) {
					locateListener.showIndex(LETTERS[index]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			if (locateListener != null) {
				locateListener.hideIndex();
			}
			invalidate();
			break;
		default:
			break;
		}
		// Always consumes the event, so this view keeps receiving the move and up events.
		return true;
	}
}
