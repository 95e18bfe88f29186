package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.cmcccontacts.StyleableIds;

/**
 * Places children along a main axis (width when HORIZONTAL, height otherwise) and wraps onto new
 * lines along the cross axis. Positions are computed in onMeasure and only applied in onLayout.
 */
public class FlowLayout extends ViewGroup {

	// Orientation value whose main axis is the width
	private static final int HORIZONTAL = 0;

	/*
	 * Attributes to set in the XML file
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private int orientation = 0;
	private boolean showDebugLines = false;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
		return new LayoutParams(getContext(), attributeSet);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams currentLayoutParams) {
		return new LayoutParams(currentLayoutParams);
	}

	public FlowLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public FlowLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		readAttributes(context, attributeSet);
	}

	public FlowLayout(Context context, AttributeSet attributeSet,
			int defaultStyle) {
		super(context, attributeSet, defaultStyle);
		readAttributes(context, attributeSet);
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		// Variable initialization
		int maxWidth = MeasureSpec.getSize(wSpec) - getPaddingRight()
				- getPaddingLeft();
		int maxHeight = MeasureSpec.getSize(hSpec) - getPaddingTop()
				- getPaddingBottom();
		int wMode = MeasureSpec.getMode(wSpec);
		int hMode = MeasureSpec.getMode(hSpec);

		int mainSize;
		int mainMode;

		/*
		 * mainSize and mainMode represent the semantics of the orientation
		 * attribute. If the orientation is set to HORIZONTAL, then mainSize and
		 * mainMode contain the width and width mode value. If the orientation
		 * is set to VERTICAL, then mainSize and mainMode contain the height and
		 * height mode value.
		 */
		if (orientation == HORIZONTAL) {
			mainSize = maxWidth;
			mainMode = wMode;
		} else {
			mainSize = maxHeight;
			mainMode = hMode;
		}

		int totalCrossSize = 0;
		int maxMainSize = 0;

		// FlowLayout specific variables
		int mainSize_sum = 0;
		int crossSize_sum = 0;
		// Cross size of the current line including the cross spacing
		int line_crossSize = 0;
		// Cross size of the current line without spacing
		int line_maxCrossSize = 0;

		// Let's get the layout ready
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);

			// If the child is GONE, we don't show it anyway. Don't care.
			if (child.getVisibility() == GONE)
				continue;

			/*
			 * The important piece here is the measureSpecs. wSpec and hSpec do
			 * not say anything about what the view will get. It only says how
			 * much space is left. If the space left is EXACTLY or AT_MOST, we
			 * have different modes to handle.
			 * 
			 * We are going to measure the views but we don't care if they take
			 * along space or not. Cross-dimension is not the issue here.
			 */
			int mWSpec = MeasureSpec.makeMeasureSpec(
					maxWidth,
					wMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : wMode);
			int mHSpec = MeasureSpec.makeMeasureSpec(
					maxHeight,
					hMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : hMode);
			child.measure(mWSpec, mHSpec);

			// Get the view attributes parsed by the LayoutParams class
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// A child's own spacing overrides the layout's default.
			int horizontalSpacing = lp.hasHSpace() ? lp.hSpace
					: this.horizontalSpacing;
			int verticalSpacing = lp.hasVSpace() ? lp.vSpace
					: this.verticalSpacing;

			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			int childMainSize = orientation == HORIZONTAL ? childWidth
					: childHeight;
			int childCrossSize = orientation == HORIZONTAL ? childHeight
					: childWidth;
			int childMainSpacing = orientation == HORIZONTAL ? horizontalSpacing
					: verticalSpacing;
			int childCrossSpacing = orientation == HORIZONTAL ? verticalSpacing
					: horizontalSpacing;

			// End of this child on the current line, without trailing spacing
			int line_mainSize = mainSize_sum + childMainSize;
			// mainSize_sum includes the trailing spacing for the next child. line_mainSize does
			// not, so spacing after the last child never forces a wrap.
			mainSize_sum = line_mainSize + childMainSpacing;

			// Start a new line if requested or if the main size is restricted
			// and the child does not fit any more
			if (lp.newLine || (mainMode != MeasureSpec.UNSPECIFIED && line_mainSize > mainSize)) {
				line_maxCrossSize = childCrossSize;
				// Add the line that we worked on to the total cross size
				crossSize_sum += line_crossSize;
				line_crossSize = childCrossSize + childCrossSpacing;
				mainSize_sum = childMainSpacing + childMainSize;
				line_mainSize = childMainSize;
			}

			line_crossSize = Math.max(line_crossSize, childCrossSpacing + childCrossSize);
			line_maxCrossSize = Math.max(line_maxCrossSize, childCrossSize);

			int x, y;
			if (orientation == HORIZONTAL) {
				// line_mainSize is this child's end, so subtracting its size gives its start.
				x = getPaddingLeft() + line_mainSize - childMainSize;
				y = getPaddingTop() + crossSize_sum;
			} else {
				x = getPaddingLeft() + crossSize_sum;
				y = getPaddingTop() + line_mainSize - childMainSize;
			}

			// Set the child's position
			lp.setPosition(x, y);

			maxMainSize = Math.max(maxMainSize, line_mainSize);
			// The last line counts without its cross spacing, so no trailing gap is measured.
			totalCrossSize = crossSize_sum + line_maxCrossSize;
		}

		if (orientation == HORIZONTAL) {
			setMeasuredDimension(
					resolveSize(maxMainSize + getPaddingLeft() + getPaddingRight(), wSpec),
					resolveSize(totalCrossSize + getPaddingTop() + getPaddingBottom(), hSpec));
		} else {
			setMeasuredDimension(
					resolveSize(totalCrossSize + getPaddingLeft() + getPaddingRight(), wSpec),
					resolveSize(maxMainSize + getPaddingTop() + getPaddingBottom(), hSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Do the layout using the positions we stored in onMeasure
		int count = getChildCount();
		// Relies on onMeasure having stored lp.x and lp.y. Sizes are the measured ones.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			
			child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		
		// Debug marks: yellow arrows for per-child spacing, green for default spacing, a red tick
		// for a forced new line.
		if (showDebugLines) {
			Paint horizontalSpacingp = createPaint(Color.YELLOW);
			Paint spacingp = createPaint(Color.GREEN);
			Paint newLinep = createPaint(Color.RED);
			
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			
			if (lp.hSpace > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0f;
				canvas.drawLine(x, y, x + lp.hSpace, y, horizontalSpacingp);
				canvas.drawLine(x + lp.hSpace - 4, y - 4, x + lp.hSpace, y, horizontalSpacingp);
				canvas.drawLine(x + lp.hSpace - 4, y + 4, x + lp.hSpace, y, horizontalSpacingp);
			} else if (this.horizontalSpacing > 0) {
				float x = child.getRight();
				float y = child.getTop() + child.getHeight() / 2.0f;
				canvas.drawLine(x, y, x + this.horizontalSpacing, y, spacingp);
				canvas.drawLine(x + this.horizontalSpacing - 4, y - 4, x
						+ this.horizontalSpacing, y, spacingp);
				canvas.drawLine(x + this.horizontalSpacing - 4, y + 4, x
						+ this.horizontalSpacing, y, spacingp);
			}

			if (lp.vSpace > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0f;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + lp.vSpace, horizontalSpacingp);
				canvas.drawLine(x - 4, y + lp.vSpace - 4, x, y + lp.vSpace, horizontalSpacingp);
				canvas.drawLine(x + 4, y + lp.vSpace - 4, x, y + lp.vSpace, horizontalSpacingp);
			} else if (this.verticalSpacing > 0) {
				float x = child.getLeft() + child.getWidth() / 2.0f;
				float y = child.getBottom();
				canvas.drawLine(x, y, x, y + this.verticalSpacing, spacingp);
				canvas.drawLine(x - 4, y + this.verticalSpacing - 4, x, y
						+ this.verticalSpacing, spacingp);
				canvas.drawLine(x + 4, y + this.verticalSpacing - 4, x, y
						+ this.verticalSpacing, spacingp);
			}

			if (lp.newLine) {
				if (orientation == HORIZONTAL) {
					float x = child.getLeft();
					float y = child.getTop() + child.getHeight() / 2.0f;
					
					canvas.drawLine(x, y - 6, x, y + 6, newLinep);
				} else {
					float x = child.getLeft() + child.getWidth() / 2.0f;
					float y = child.getTop();
					
					canvas.drawLine(x - 6, y, x + 6, y, newLinep);
				}
			}
		}

		return more;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
		// Returning false makes ViewGroup convert foreign params through generateLayoutParams, so
		// the casts in onMeasure and onLayout hold.
		return layoutParams instanceof LayoutParams;
	}

	/**
   * Reads the attributes from the passed {@link AttributeSet}
   * @param context context provided by the underlying View.
   * @param attributeSet the attributes to read.
   */
  private void readAttributes(Context context, AttributeSet attributeSet) {
    // Index order 0 to 3 must match StyleableIds.FLOW_LAYOUT. With a null set, every value falls
    // back to its default.
    final TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableIds.FLOW_LAYOUT);
    try {
      horizontalSpacing = a.getDimensionPixelSize(0, 0);
      verticalSpacing = a.getDimensionPixelSize(1, 0);
      orientation = a.getInteger(2, HORIZONTAL);
      showDebugLines = a.getBoolean(3, false);
    } finally {
      a.recycle();
    }
  }

	private static Paint createPaint(int color) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStrokeWidth(2.0f);
		return p;
	}

	/**
	 * Per-child flow settings plus the position that FlowLayout computes in onMeasure.
	 */
	public static class LayoutParams extends android.view.ViewGroup.LayoutParams{

		/**
		 * -1 marks a spacing as not set, so the layout's default applies. An explicit -1px spacing
		 * also reads as not set.
		 */
		private static int unsetValue;
		int x;
		int y;

		int hSpace;
		int vSpace;

		boolean newLine;

		public LayoutParams() {
			// -2 is WRAP_CONTENT for both width and height.
			super(-2, -2);
			hSpace = unsetValue;
			vSpace = unsetValue;
			newLine = false;
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			hSpace = unsetValue;
			vSpace = unsetValue;
			newLine = false;
			TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.FLOW_LAYOUT_PARAMS);

			try {
				// Indices must match StyleableIds.FLOW_LAYOUT_PARAMS: 0 newLine, 1 hSpace, 2 vSpace.
				hSpace = array.getDimensionPixelSize(1, unsetValue);
				vSpace = array.getDimensionPixelSize(2, unsetValue);
				newLine = array.getBoolean(0, false);
			} finally {
				array.recycle();
			}

		}

		/**
		 * Only width and height are copied. Spacing and newLine fall back to unset.
		 */
		public LayoutParams(android.view.ViewGroup.LayoutParams source) {
			super(source);
			hSpace = unsetValue;
			vSpace = unsetValue;
			newLine = false;
		}

		public final boolean hasHSpace() {
			return hSpace != unsetValue;
		}

		public final boolean hasVSpace() {
			return vSpace != unsetValue;
		}

		public final void setPosition(int x, int y) {
			this.x = x;
			this.y = y;
		}

		static {
			unsetValue = -1;
		}
	}
}
