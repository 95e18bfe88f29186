package com.beldaren.cmcccontacts.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Square-cell grid with its own vertical scrolling and long-press drag to reorder. positionMap
 * holds each child's animated target index, or -1 while it sits at its own index.
 */
public class DraggableGridView extends ViewGroup implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener {

	/**
	 * Cells take 90% of the column width; the rest becomes gaps.
	 */
	public static float scaleFactor = 0.9f;
	public static int animDuration = 150;

	protected int scrollOffset = 0;
	protected int columns;
	protected int cellSize;
	protected int cellGap;
	protected float scrollVelocity = 0;
	protected Handler handler = new Handler();
	protected int dragIndex = -1;
	protected int touchX = -1;
	protected int touchY = -1;
	protected int dropIndex = -1;

	protected OnClickListener userClickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	protected OnScrollPositionListener orderListener;
	protected boolean clickEnabled = true;
	protected boolean touching = false;
	protected ArrayList positionMap = new ArrayList();
	protected Runnable settleTask = new DragScrollTask(this);
	protected int densityDpi;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Capture touch events.
		this.setOnTouchListener(this);

		// Capture our own click events.
		super.setOnClickListener(this);

		// Capture long click events for dragging.
		this.setOnLongClickListener(this);

		// Call the settle routine.
		handler.removeCallbacks(settleTask);
		// Removing first keeps the settle task queued at most once. It first runs 500 ms after
		// construction.
		handler.postAtTime(settleTask, SystemClock.uptimeMillis() + 500);

		// Enable child drawing order callbacks for dragged item z-ordering.
		this.setChildrenDrawingOrderEnabled(true);
		
		// The context must be an Activity, or the cast throws.
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;

	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		userClickListener = l;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(settleTask);
		handler.postAtTime(settleTask, SystemClock.uptimeMillis() + 500);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(settleTask);
		super.onDetachedFromWindow();
	}

	/**
	 * addView and removeViewAt keep positionMap the same length as the children. Other add and
	 * remove overloads do not.
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		positionMap.add(-1);
	}

	@Override
	public void removeViewAt(int i) {
		super.removeViewAt(i);
		positionMap.remove(i);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Here we need to determine the number of columns to show the desired
		// cell sizes.
		float width = (float) (r - l);
		 
		// Width is scaled by densityDpi/230. After taking off 280, each extra column costs a step
		// that grows by 40. For example, 800 units gives 520, then 280, then 0, so 4 columns.
		columns = 2;
		int cellWidth = 240;
		float density =  densityDpi / 230.0f;
		width = width / density ;
	 
		width -= 280;
		while (width > 0) {
			columns++;
			width -= cellWidth;
			cellWidth += 40;
		}
		// Calculate the cell size.
		cellSize = (r - l) / columns;
		cellSize = Math.round(cellSize * scaleFactor);
		cellGap = ((r - l) - (cellSize * columns)) / (columns + 1);
		// Circle through the child views and lay them out.
		for (int i = 0; i < getChildCount(); i++) {
			// The dragged child is skipped so it stays under the finger.
			if (i != dragIndex) {
				Point xy = locateCell(i);
				getChildAt(i).layout(xy.x, xy.y, xy.x + cellSize,
						xy.y + cellSize);
			}
		}
	}

	/**
	 * The dragged child is drawn last, on top, and later children shift down one. With 5 children
	 * and dragIndex 1 the order is 0,2,3,4,1.
	 */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (dragIndex == -1)
			return i;
		if (i == childCount - 1)
			return dragIndex;
		if (i >= dragIndex)
			return i + 1;
		return i;
	}

	/**
	 * Returns -1 on a gap, outside the grid, or past the last child. Rows include scrollOffset.
	 */
	private int positionAt(int x, int y) {
		int col = columnAt(x);
		int row = columnAt(scrollOffset + y);
		if (col == -1 || row == -1) // touch outside a column
			return -1;
		int index = row * columns + col;
		if (index >= getChildCount())
			return -1;
		return index;
	}

	/**
	 * With gap 14 and cell 162: x=20 gives column 0, and x=180 falls in the gap and gives -1.
	 */
	private int columnAt(int x) {
		x -= cellGap;

		for (int col = 0; x > 0; col++) {
			if (x < cellSize)
				return col;
			x -= (cellSize + cellGap);
		}
		return -1;
	}

	/**
	 * Top-left corner of a cell, shifted up by scrollOffset.
	 */
	private Point locateCell(int index) {
		int col = index % columns;
		int row = index / columns;

		int x = cellGap + col * (cellSize + cellGap);
		int y = cellGap + row * (cellSize + cellGap) - scrollOffset;

		return new Point(x, y);
	}

	@Override
	public void onClick(View view) {
		if (!clickEnabled)
			return;

		// Call the user's click listener.
		if (userClickListener != null)
			userClickListener.onClick(view);

		if (itemClickListener != null && indexAtTouch() != -1)
			itemClickListener.onItemClick(null, getChildAt(indexAtTouch()),
					indexAtTouch(), indexAtTouch() / columns);
	}

	@Override
	public boolean onLongClick(View view) {
		if (!clickEnabled)
			return false;

		// Start the drag and lift effect.
		int index = indexAtTouch();
		if (index != -1) {
			dragIndex = index;

			// Lift the grid item under the user's finger.
			View child = getChildAt(dragIndex);
			int x = locateCell(dragIndex).x + (cellSize / 2);
			int y = locateCell(dragIndex).y + (cellSize / 2);

			// The lifted child is laid out at 1.5x size, centred on its cell. Scaling from 0.667
			// makes it start at about its old size.
			child.layout(x - (cellSize * 3 / 4), y - (cellSize * 3 / 4), x
					- (cellSize * 3 / 4) + (cellSize * 3 / 2), y
					- (cellSize * 3 / 4) + (cellSize * 3 / 2));

			// Make the view semi-transparent.
			AnimationSet final_animation = new AnimationSet(true);
			ScaleAnimation scale_animation = new ScaleAnimation(0.667f, 1.0f,
					0.667f, 1.0f, cellSize * 3 / 4, cellSize * 3 / 4);
			scale_animation.setDuration(animDuration);
			final_animation.addAnimation(scale_animation);

			AlphaAnimation alpha_animation = new AlphaAnimation(1.0f, 0.5f);
			alpha_animation.setDuration(animDuration);
			final_animation.addAnimation(alpha_animation);
			final_animation.setFillEnabled(true);
			// Fill-after keeps the half alpha until clearAnimation on ACTION_UP.
			final_animation.setFillAfter(true);

			child.clearAnimation();
			child.startAnimation(final_animation);

			return true;
		}

		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		// Remember that we are touching the view.
		case MotionEvent.ACTION_DOWN:
			// Every down re-enables clicks. A scroll move over 2px disables them again.
			clickEnabled = true;
			// Set the touch coordinates.
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			touching = true;
			break;

		// Give up on the touch event.
		case MotionEvent.ACTION_CANCEL:
			break;

		// Rearrange items and handle scrolling.
		case MotionEvent.ACTION_MOVE:
			// Calculate how much the user's finger has moved.
			int dy = touchY - (int) event.getY();

			int newDrop = -1;

			// If they are dragging an item...
			if (dragIndex != -1) {
				// Check which item they are hovering over.
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Move the item with their finger.
				getChildAt(dragIndex).layout(x - (cellSize * 3 / 4),
						y - (cellSize * 3 / 4),
						x - (cellSize * 3 / 4) + (cellSize * 3 / 2),
						y - (cellSize * 3 / 4) + (cellSize * 3 / 2));

				// Check to see if it's hovering over a row.
				int col = columnAt(scrollOffset + y);
				if (col != -1) {
					// Samples a quarter cell each side of the finger. Different results mean it is
					// between cells, and the insert slot is the right one, or left+1 at a row end.
					// Dragging forward subtracts one because the dragged item's own slot
					// disappears.
					int leftIndex = positionAt(x - (cellSize / 4), y);
					int rightIndex = positionAt(x + (cellSize / 4), y);
					int index = -1;

					// If it's hovering over an item, move the other items to make
					// room.
					if (leftIndex != -1 || rightIndex != -1) {
						if (leftIndex == rightIndex)
							index = -1;
						else {
							if (rightIndex >= 0)
								index = rightIndex;
							else
								index = leftIndex + 1;

							if (dragIndex < index)
								index--;
						}
					}
					newDrop = index;
				}
			} else {
				// Se if the view should be scrolled.
				scrollOffset += dy;
				clampScroll();

				// Treat a noticeable movement as a scroll rather than a click.
				if (Math.abs(dy) > 2)
					clickEnabled = false;

				// Relayout happens at once with the new offset.
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}

			touchX = (int) event.getX();
			touchY = (int) event.getY();
			// Remember the velocity for the scroll.
			scrollVelocity = dy;

			// If the drop position has changed.
			if (dropIndex == newDrop || newDrop == -1)
				break;

			// Loop through each child view other than the one being dragged.
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);

				if (i == dragIndex)
					continue;

				// Calculate the new location index of the child view.
				int newIndex = i;
				// Dragging from 1 to 3 moves children 2 and 3 back one slot. Dragging from 3 to 1
				// moves children 1 and 2 forward one.
				if (dragIndex < newDrop && i >= dragIndex + 1 && i <= newDrop)
					newIndex--;
				else if (newDrop < dragIndex && i >= newDrop && i < dragIndex)
					newIndex++;

				// Calculate where the child view is and where it needs to go.
				Point oldXY = locateCell(((Integer) positionMap.get(i) != -1) ? (Integer) positionMap
						.get(i) : i);
				Point newXY = locateCell(newIndex);

				if (oldXY.equals(newXY))
					continue;

				Point oldOffset = new Point(oldXY.x - child.getLeft(), oldXY.y
						- child.getTop());
				Point newOffset = new Point(newXY.x - child.getLeft(), newXY.y
						- child.getTop());

				// Animate the view.
				TranslateAnimation final_animation = new TranslateAnimation(
						TranslateAnimation.ABSOLUTE, oldOffset.x,
						TranslateAnimation.ABSOLUTE, newOffset.x,
						TranslateAnimation.ABSOLUTE, oldOffset.y,
						TranslateAnimation.ABSOLUTE, newOffset.y);

				final_animation.setDuration(animDuration);
				final_animation.setFillEnabled(true);
				final_animation.setFillAfter(true);

				child.clearAnimation();
				child.startAnimation(final_animation);

				positionMap.set(i, newIndex);
			}
			dropIndex = newDrop;
			break;

		// Drop the item and reset the items.
		case MotionEvent.ACTION_UP:
			if (dragIndex != -1) {
				View child = getChildAt(dragIndex);

				// Without a drop target the child snaps back to its own cell.
				if (dropIndex != -1)
					commitReorder();
				else {
					Point xy = locateCell(dragIndex);
					child.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
				}

				child.clearAnimation();
				if (child instanceof ImageView)
					((ImageView) child).setAlpha(255);
				dropIndex = -1;
				dragIndex = -1;
			}
			touching = false;
			break;
		}

		// Returning true while dragging consumes the event.
		return (dragIndex != -1);
	}

	/**
	 * The listener gets the original from and to before dragIndex changes. The dragged view then
	 * moves one swap at a time, or straight to the end when dropIndex equals the size.
	 */
	private void commitReorder() {
		if (orderListener != null)
			orderListener.onPageScrolledTo(dragIndex, dropIndex);

		ArrayList views = new ArrayList();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
			views.add(getChildAt(i));
		}

		this.removeAllViews();
		while (dragIndex != dropIndex) {
			if (dropIndex == views.size()) {
				views.add((View) views.remove(dragIndex));
				dragIndex = dropIndex;
			} else if (dragIndex < dropIndex) {
				Collections.swap(views, dragIndex, dragIndex + 1);
				dragIndex++;
			} else if (dragIndex > dropIndex) {
				Collections.swap(views, dragIndex, dragIndex - 1);
				dragIndex--;
			}
		}

		for (int i = 0; i < views.size(); i++) {
			positionMap.set(i, -1);
			this.addView((View) views.get(i));
		}

		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
	}

	/**
	 * Allows at most half the view's height past either end, and hitting that limit zeroes the
	 * velocity. Within 3px the offset snaps. When not touching it eases back by a third per call,
	 * for example -30, -20, -14.
	 */
	protected final void clampScroll() {
		int stretch = 3, overreach = getHeight() / 2;
		int max = Math.max(maxScroll(), 0);

		if (scrollOffset < -overreach) {
			scrollOffset = -overreach;
			scrollVelocity = 0;
		} else if (scrollOffset > max + overreach) {
			scrollOffset = max + overreach;
			scrollVelocity = 0;
		} else if (scrollOffset < 0) {
			if (scrollOffset >= -stretch)
				scrollOffset = 0;
			else if (!touching)
				scrollOffset -= scrollOffset / stretch;
		} else if (scrollOffset > max) {
			if (scrollOffset <= max + stretch)
				scrollOffset = max;
			else if (!touching)
				scrollOffset += (max - scrollOffset) / stretch;
		}
	}

	/**
	 * Negative when the content fits, which clampScroll treats as 0. For example, 10 children in 4
	 * columns make 3 rows: 3*162 + 4*14 = 542, minus the height.
	 */
	protected final int maxScroll() {
		int rows = (int) Math.ceil((double) getChildCount() / columns);
		return (rows * cellSize) + (cellGap * (rows + 1)) - getHeight();
	}

	private int indexAtTouch() {
		return positionAt(touchX, touchY);
	}
 

	/**
	 * Receives (from, to) when a drag drops on a new slot.
	 */
	public final void setOrderListener(OnScrollPositionListener orderListener) {
		this.orderListener = orderListener;
	}

 
}
