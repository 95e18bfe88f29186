/*
 * Holds two children and slides child 1 sideways to uncover child 0, a panel laid out against one
 * edge. A horizontal drag, or a call to open or close, runs prepareCache. prepareCache fixes the
 * start and end offsets, snapshots child 1 into a bitmap and enters the dragged state. While
 * dragged, dispatchDraw paints the clipped panel and that bitmap at currentOffset instead of the
 * live child. settle then animates to the nearer end. In fixed mode the panel stays beside child 1
 * and touches go straight to the children.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.Queue;

public class SlideHolder extends FrameLayout {
	/**
	 * Dragged covers both finger drags and running open or close animations, since prepareCache
	 * sets it before every slide.
	 */
	private static final int STATE_CLOSED = 0;
	private static final int STATE_DRAGGED = 1;
	private static final int STATE_OPENED = 2;

	int state = STATE_CLOSED;

	/**
	 * Offsets are multiplied by the direction before comparing, so one set of checks serves both
	 * sides. With DIRECTION_LEFT an opened offset is negative, e.g. -200 for a 200-pixel panel.
	 */
	private static final int DIRECTION_LEFT = -1;
	private static final int DIRECTION_RIGHT = 1;

	int slideDirection = DIRECTION_LEFT;

	private Paint paint;

	int currentOffset = 0;
	/**
	 * Start and end of the current slide, set by prepareCache: from closed they are 0 and panel
	 * width × direction, from opened the reverse.
	 */
	private int minOffset, maxOffset;
	View mainView;

	private boolean enabled = true;
	private boolean slidable = true;
	private boolean fixed = false;
	private boolean passThrough = false;

	/**
	 * Holds open or close requests made before this view has a size.
	 */
	private Queue pendingActions = new LinkedList();

	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private byte drawCounter = 0;

	private int lastX = 0;
	private boolean tracking = false;

	SlideTabListener listener;

	private Animation.AnimationListener openListener = new OpenAnimationListener(this);
	private Animation.AnimationListener closeListener = new CloseAnimationListener(this);

	public SlideHolder(Context context) {
		super(context);
		init();
	}

	public SlideHolder(Context context, AttributeSet set) {
		super(context, set);
		init();
	}

	public SlideHolder(Context context, AttributeSet set, int style) {
		super(context, set, style);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
				| Paint.DITHER_FLAG);
	}

	/**
	 * The panel goes flush to the left edge for DIRECTION_RIGHT and to the right edge otherwise;
	 * in a 480-wide holder a 200-wide panel spans 280..480. While dragged, currentOffset is left
	 * as the drag set it.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;

		// Requires two children: child 0 is the panel, child 1 the sliding content.
		View mainView = getChildAt(0);

		int mainViewWidth = mainView.getMeasuredWidth();

		if (slideDirection == DIRECTION_RIGHT) {
			mainView.layout(0, 0, 0 + mainViewWidth, height);
		} else
			mainView.layout(width - mainViewWidth, 0, width, height);

		if (fixed) {
			if (slideDirection == DIRECTION_RIGHT)
				currentOffset = mainViewWidth;
			else
				currentOffset = 0;

		} else {
			if (state == STATE_OPENED)
				currentOffset = mainViewWidth * slideDirection;
			else if (state == STATE_CLOSED)
				currentOffset = 0;
		}

		View storeView = getChildAt(1);

		storeView.layout(currentOffset, 0, currentOffset
				+ storeView.getMeasuredWidth(), height);

		invalidate();
		Runnable action = null;

		// run the actions queued while the holder had no size yet
		while ((action = (Runnable) pendingActions.poll()) != null)
			action.run();
	}

	private boolean hasLayoutSize() {
		return (getWidth() > 0 && getHeight() > 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Refreshes the mainView field that prepareCache and completeOpen read, so a measure pass
		// must come before any slide.
		mainView = getChildAt(0);

		if (fixed) {
			View v = getChildAt(1);

			if (mainView != null && v != null) {
				measureChild(mainView, widthMeasureSpec, heightMeasureSpec);

				// The panel is measured first so its width can become child 1's margin before
				// super.onMeasure lays child 1 out with it.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v
						.getLayoutParams();
				if (slideDirection == DIRECTION_RIGHT)
					params.leftMargin = mainView.getMeasuredWidth();
				else
					params.rightMargin = mainView.getMeasuredWidth();
			}

		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			if (state == STATE_DRAGGED) {
				View animationView = getChildAt(1);

				// API 11 and later repaint the snapshot only when child 1 is dirty; older versions
				// repaint it every fifth frame using drawCounter.
				if (Build.VERSION.SDK_INT >= 11) {
					if (animationView.isDirty()) {
						cacheCanvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
						animationView.draw(cacheCanvas);
					}
				} else {
					drawCounter++;

					if (drawCounter % 5 == 0) {

						cacheCanvas.drawColor(0x0, PorterDuff.Mode.CLEAR);
						animationView.draw(cacheCanvas);
					}
				}

				View mainView = getChildAt(0);

				int sx = mainView.getScrollX(), sy = mainView.getScrollY();

				canvas.save();
				// The clip shows only the uncovered part of the panel. For DIRECTION_LEFT, with
				// the panel at 280..480 and an offset of -120, the clip is 360..480.
				if (slideDirection == DIRECTION_RIGHT)
					canvas.clipRect(0, 0, currentOffset, mainView.getHeight(),
							Region.Op.REPLACE);
				else {
					int mainViewWidth = mainView.getWidth();
					int mainViewLeft = mainView.getLeft();
					canvas.clipRect(mainViewLeft + mainViewWidth
							+ currentOffset, 0, mainViewWidth + mainViewLeft,
							mainView.getHeight());
				}

				canvas.translate(mainView.getLeft(), mainView.getTop());
				canvas.translate(-sx, -sy);

				mainView.draw(canvas);

				canvas.restore();

				canvas.drawBitmap(cacheBitmap, currentOffset, 0, paint);

			} else {
				// A closed, non-fixed panel is hidden so it does not draw; prepareCache makes it
				// visible again.
				if (!fixed) {
					if (state == STATE_CLOSED)
						mainView.setVisibility(View.GONE);
				}

				super.dispatchDraw(canvas);
			}
		} catch (IndexOutOfBoundsException ex) {

		}
	}

	/**
	 * Keeps its own flag without calling super, so View's enabled state is unchanged; the touch
	 * methods read this flag.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		boolean processed = true;

		// && binds before ||, so an opened or dragged holder keeps handling touches even when it
		// is disabled or not slidable.
		if ((enabled && slidable || state != STATE_CLOSED) && !fixed) {
			if (state != STATE_OPENED) {
				onTouchEvent(ev);
				if (state != STATE_DRAGGED)
					super.dispatchTouchEvent(ev);
				else {
					// Once a drag starts, children get an ACTION_CANCEL copy so they drop any
					// press they were tracking.
					MotionEvent e = MotionEvent.obtain(ev);
					e.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(e);
					e.recycle();
				}
			} else {
				int action = ev.getAction();

				Rect rc = new Rect();
				View mainView = getChildAt(0);
				mainView.getHitRect(rc);

				// While open, a DOWN followed by an UP outside the panel closes it unless
				// passThrough is set. Touches inside the panel are shifted into its coordinates
				// and sent to it directly.
				if (!rc.contains((int) ev.getX(), (int) ev.getY())) {
					if (action == MotionEvent.ACTION_UP && tracking
							&& !passThrough) {
						close();
						tracking = false;
					} else {
						if (action == MotionEvent.ACTION_DOWN && !passThrough)
							tracking = true;
						onTouchEvent(ev);
					}

					if (passThrough)
						super.dispatchTouchEvent(ev);
				} else {
					onTouchEvent(ev);
					ev.offsetLocation(-mainView.getLeft(), -mainView.getTop());
					mainView.dispatchTouchEvent(ev);

				}
			}
		} else
			processed = super.dispatchTouchEvent(ev);

		return processed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean processed = true;
		if (enabled) {
			float x = ev.getX();

			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				lastX = (int) (x);
			} else {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					float change = x - lastX;
					// Moves under 30 pixels return early without updating lastX, so distance
					// builds up from the last accepted point and a drag advances in steps of at
					// least 30 pixels.
					if (Math.abs(change) < 30) {
						invalidate();
						return false;
					}

					// Closed with DIRECTION_LEFT, a move from x 300 to 240 gives change -60, and
					// -1 × -60 = 60 > 50 starts a slide. prepareCache resets currentOffset to
					// minOffset, so those 60 pixels are not applied.
					if (slideDirection * change > 50 && state == STATE_CLOSED) {
						lastX = (int) x;
						prepareCache();

					} else if (slideDirection * change < -50 && state == STATE_OPENED) {
						lastX = (int) x;
						prepareCache();
					} else {
						if (state != STATE_DRAGGED) {
							invalidate();
							return false;
						}

						// The drag stays in range while direction × offset is in [0, width) when
						// opening and in (0, width] when closing. With a 200-pixel panel closing
						// to the left, offsets from -200 up to, but not including, 0 keep
						// dragging.
						currentOffset = (int) (change + currentOffset);
						lastX = (int) x;

						// settle once the drag leaves the range between the two offsets
						if (!((slideDirection * maxOffset > 0 && (slideDirection
								* currentOffset < slideDirection * maxOffset && slideDirection
								* currentOffset >= slideDirection * minOffset))
								|| (maxOffset == 0 && (slideDirection * currentOffset > slideDirection
										* maxOffset && slideDirection * currentOffset <= slideDirection
										* minOffset))))
							settle();
					}
				}

				if (ev.getAction() == MotionEvent.ACTION_UP) {
					if (state == STATE_DRAGGED)
						settle();

					tracking = false;
					processed = false;
				} else if (state != STATE_DRAGGED)
					processed = false;
			}
		} else
			processed = false;

		invalidate();
		return processed;
	}

	/**
	 * The bitmap is reallocated only when it is absent, recycled or a different width.
	 * setMatrix(null) clears the earlier translation so repeated snapshots do not drift by the
	 * scroll offset.
	 */
	private void prepareCache() {

		tracking = false;

		View source = getChildAt(1);

		if (state == STATE_CLOSED) {
			minOffset = 0;
			maxOffset = getChildAt(0).getWidth() * slideDirection;
		} else {
			minOffset = getChildAt(0).getWidth() * slideDirection;
			maxOffset = 0;
		}
		currentOffset = minOffset;

		if (cacheBitmap == null || cacheBitmap.isRecycled()
				|| cacheBitmap.getWidth() != source.getWidth()) {
			cacheBitmap = Bitmap.createBitmap(source.getWidth(),
					source.getHeight(), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
		} else
			cacheCanvas.drawColor(0x0, PorterDuff.Mode.CLEAR);

		source.setVisibility(View.VISIBLE);

		cacheCanvas.setMatrix(null);
		cacheCanvas.translate(-source.getScrollX(), -source.getScrollY());
		source.draw(cacheCanvas);

		state = STATE_DRAGGED;

		mainView.setVisibility(View.VISIBLE);

	}

	/**
	 * Ends an opening by setting the offset to direction × panel width (-200 for a 200-pixel panel
	 * sliding left); the requested layout pass applies it.
	 */
	static void completeOpen(SlideHolder holder) {
		holder.currentOffset = holder.slideDirection * holder.mainView.getWidth();
		holder.requestLayout();
		holder.post(new SlideShowTask(holder));
		if (holder.listener != null) {
			SlideTabListener listener = holder.listener;
		}
	}

	static void completeClose(SlideHolder holder) {
		holder.currentOffset = 0;
		holder.requestLayout();
		holder.post(new SlideHideTask(holder));
		if (holder.listener != null) {
			SlideTabListener listener = holder.listener;
		}
	}

	/**
	 * Picks the nearer end by the halfway mark. Opening to the left with max -200, an offset of
	 * -120 gives 120 > 100, so it animates to max. Closing with min -200 and max 0, an offset of
	 * -80 gives 80 < 100, so it animates to 0. Overshoot is clamped first; ends that leave the
	 * panel open use openListener, and ends that close it use closeListener.
	 */
	private void settle() {
		if (slideDirection * maxOffset > 0) {
			if (slideDirection * currentOffset > slideDirection * maxOffset
					/ 2) {
				if (slideDirection * currentOffset > slideDirection * maxOffset)
					currentOffset = maxOffset;

				Animation animation = new SlideAnimation(this, currentOffset,
						maxOffset);
				animation.setAnimationListener(openListener);
				startAnimation(animation);
			} else {
				if (slideDirection * currentOffset < slideDirection * minOffset)
					currentOffset = minOffset;

				Animation animation = new SlideAnimation(this, currentOffset,
						minOffset);
				animation.setAnimationListener(closeListener);
				startAnimation(animation);
			}
		} else {
			if (slideDirection * currentOffset < slideDirection * minOffset / 2) {
				if (slideDirection * currentOffset < slideDirection * maxOffset)
					currentOffset = maxOffset;

				Animation animation = new SlideAnimation(this, currentOffset,
						maxOffset);
				animation.setAnimationListener(closeListener);
				startAnimation(animation);
			} else {
				if (slideDirection * currentOffset > slideDirection * minOffset)
					currentOffset = minOffset;

				Animation animation = new SlideAnimation(this, currentOffset,
						minOffset);
				animation.setAnimationListener(openListener);
				startAnimation(animation);
			}
		}
	}

	public final boolean isOpened() {
		return fixed || state == STATE_OPENED;
	}

	/**
	 * Returns true when the slide starts or is queued. Before layout, each call queues another
	 * task, since state does not change until a task runs.
	 */
	public final boolean open() {
		if (!isOpened() && !fixed && state != STATE_DRAGGED) {

			if (!hasLayoutSize())
				pendingActions.add(new SlideOpenTask(this));
			else {
				prepareCache();

				Animation animation = new SlideAnimation(this, currentOffset,
						maxOffset);
				animation.setAnimationListener(openListener);
				startAnimation(animation);

				invalidate();
			}
		} else
			return false;

		return true;
	}

	public final boolean close() {
		if (isOpened() && !fixed && state != STATE_DRAGGED) {

			if (!hasLayoutSize())
				pendingActions.add(new SlideCloseTask(this));
			else {
				prepareCache();

				// From opened, prepareCache sets min to the open offset and max to 0, so this
				// animates back to 0.
				Animation animation = new SlideAnimation(this, currentOffset,
						maxOffset);
				animation.setAnimationListener(closeListener);
				startAnimation(animation);

				invalidate();
			}
		} else
			return false;

		return true;
	}

}
