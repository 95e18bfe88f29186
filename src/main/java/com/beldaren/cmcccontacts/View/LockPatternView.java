/*
 * Touch events drive the drawing. ACTION_DOWN resets and starts a pattern, DOWN and MOVE hit-test
 * the finger against the nine circles, and new cells go through addCell, which keeps drawn and
 * pattern in step. ACTION_UP hands a copy of pattern to the listener. onDraw reads the same state:
 * it colours the circles by drawn, then draws a path through the cell centres in order, trailing
 * to the finger while in progress. A state save keeps the pattern as PatternEncoder's digit string
 * and rebuilds it through addCell.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid on which a pattern is drawn with one finger: each point the finger passes is added
 * once, with any point it jumped over on a straight line, and the finished pattern goes to
 * OnPatternChangeListener.onPatternDetected. The status colours the drawn pattern.
 */
public class LockPatternView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	/**
	 * Cells in drawing order, held as a raw List of PatternCell, so every read casts.
	 */
	private final ArrayList pattern = new ArrayList();
	/**
	 * Mirror of pattern by row and column, so a cell goes into pattern at most once.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private OnPatternChangeListener patternListener;
	private PatternStatus status = PatternStatus.Correct;
	private boolean inProgress;
	/**
	 * The finger's last position; while inProgress the path runs on from the last cell to it.
	 */
	private float lastX = -1;
	private float lastY = -1;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setOnPatternListener(OnPatternChangeListener listener) {
		patternListener = listener;
	}

	public void setDisplayStatus(PatternStatus displayStatus) {
		status = displayStatus;
		invalidate();
	}

	/**
	 * Clears the drawn pattern and tells the listener.
	 */
	public void reset() {
		pattern.clear();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				drawn[row][column] = false;
			}
		}
		status = PatternStatus.Correct;
		inProgress = false;
		invalidate();
		if (patternListener != null) {
			patternListener.onPatternCleared();
		}
	}

	private float cellWidth() {
		// Width 300 with padding 15 on each side gives cells 90 wide, so centerX(1) is 15 + 1.5 ×
		// 90 = 150.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + (column + 0.5f) * cellWidth();
	}

	private float centerY(int row) {
		return getPaddingTop() + (row + 0.5f) * cellHeight();
	}

	/**
	 * The cell whose inner circle (a third of the cell) holds the point, or null.
	 */
	private PatternCell hitCell(float x, float y) {
		// A third of the smaller cell side: 90 px cells give a 30 px radius, so a finger between
		// circles hits no cell.
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					// Cells are tested row by row and the first hit wins.
					return PatternCell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(PatternCell cell) {
		// Only a jump of two in both directions, or of two in one direction and none in the other,
		// passes over a grid point.
		if (!pattern.isEmpty()) {
			// A point passed over on the way (the middle of a row, column or diagonal) counts too.
			PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
			int rowDelta = cell.getRow() - last.getRow();
			int columnDelta = cell.getColumn() - last.getColumn();
			if (Math.abs(rowDelta) != 1 && Math.abs(columnDelta) != 1) {
				// Halving ±2 gives ±1 and 0 stays 0. From (0, 0) to (2, 2) this adds (1, 1) before
				// (2, 2); from (0, 0) to (1, 2) it adds nothing.
				int row = last.getRow() + rowDelta / 2;
				int column = last.getColumn() + columnDelta / 2;
				if (!drawn[row][column]) {
					drawn[row][column] = true;
					pattern.add(PatternCell.of(row, column));
				}
			}
		}
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled view takes no gesture at all.
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts from an empty grid, which also fires onPatternCleared.
			reset();
			inProgress = true;
			if (patternListener != null) {
				patternListener.onPatternStart();
			}
			// fall through: the point under the finger may already be a cell
		case MotionEvent.ACTION_MOVE:
			if (inProgress) {
				PatternCell cell = hitCell(x, y);
				// Cells already drawn are skipped, so crossing a point again adds nothing.
				if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
					addCell(cell);
				}
				lastX = x;
				lastY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				invalidate();
				if (!pattern.isEmpty() && patternListener != null) {
					// The listener gets a copy, so a later reset does not empty its list.
					patternListener.onPatternDetected(new ArrayList(pattern));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops the pattern and tells the listener it was cleared.
			reset();
			return true;
		// getAction() is compared unmasked, so a second finger's events land here.
		default:
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		int color = status == PatternStatus.Wrong ? 0xFFFF4040 : 0xFF3FA9F5;
		paint.setStyle(Paint.Style.STROKE);
		// Circle outlines are an eighth of the radius thick and the path line, set below, a third
		// of it: radius 30 gives 3.75 and 10.
		paint.setStrokeWidth(radius / 8);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				paint.setColor(drawn[row][column] ? color : 0xFFAAAAAA);
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
			}
		}
		if (pattern.isEmpty()) {
			return;
		}
		// rewind empties the reused path for this frame.
		path.rewind();
		for (int i = 0; i < pattern.size(); i++) {
			PatternCell cell = (PatternCell) pattern.get(i);
			if (i == 0) {
				path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			} else {
				path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
			}
		}
		if (inProgress) {
			path.lineTo(lastX, lastY);
		}
		paint.setColor(color);
		paint.setStrokeWidth(radius / 3);
		canvas.drawPath(path, paint);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The pattern is saved as PatternEncoder's digit string and the status by its ordinal.
		return new SavedState(super.onSaveInstanceState(), PatternEncoder.encode(pattern), status.ordinal());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		// reset clears any current pattern, tells the listener, and sets status to Correct, so the
		// saved status must be applied after it.
		reset();
		String cells = savedState.pattern;
		for (int i = 0; i < cells.length(); i++) {
			int index = cells.charAt(i) - '0';
			// Digit '5' gives row 1, column 2. Middle cells are already in the string, so addCell
			// finds them drawn and never adds one twice.
			addCell(PatternCell.of(index / 3, index % 3));
		}
		status = PatternStatus.values()[savedState.status];
	}

	static class SavedState extends BaseSavedState {
		/**
		 * Parcelable requires this public static CREATOR field.
		 */
		public static final Parcelable.Creator CREATOR = new LockPatternSavedStateCreator();
		final String pattern;
		final int status;

		SavedState(Parcelable superState, String pattern, int status) {
			super(superState);
			this.pattern = pattern;
			this.status = status;
		}

		/**
		 * Reads back in writeToParcel's order: the parent's state, the pattern string, then the
		 * status.
		 */
		SavedState(Parcel in) {
			super(in);
			pattern = in.readString();
			status = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
			dest.writeInt(status);
		}
	}
}
