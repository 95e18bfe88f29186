/*
 * Shows a drawable through three matrices: baseMatrix fits it to the view, zoomMatrix holds the
 * user's zoom and pan in view pixels, and drawMatrix is their product, which the ImageView draws.
 * TouchDetector turns touches into onDrag, onScale and onFling on this view. Every change to
 * zoomMatrix is followed by applyMatrix, which pulls the image back against the view edges before
 * drawing. A fling runs an OverScroller whose steps are applied by posting the view itself as a
 * Runnable. A new drawable or a new frame rebuilds baseMatrix and drops the zoom.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An image that fits the view and can be pinched to zoom (1 to 3 times), dragged and flung while
 * zoomed; it never leaves empty space at an edge it could fill.
 */
public class PhotoView extends ImageView implements GestureCallback, Runnable {
	/**
	 * These bound the scale of zoomMatrix, so 1 means the fitted size, not the drawable's
	 * intrinsic size.
	 */
	private static final float MIN_SCALE = 1.0F;
	private static final float MAX_SCALE = 3.0F;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused by getScale, so reading the scale allocates nothing.
	 */
	private final float[] values = new float[9];
	private final TouchDetector detector;
	private final OverScroller flinger;
	/**
	 * The scroller position at the last fling step, so run() can move the image by the change
	 * since then.
	 */
	private int flingX;
	private int flingY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX is the scale type under which ImageView draws with setImageMatrix; any other type
		// would ignore drawMatrix.
		super.setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureController(context);
		detector.listener = this;
		flinger = new OverScroller(context);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Only a real change of frame rebuilds the fit, because the rebuild also resets the zoom.
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			updateBaseMatrix();
		}
		return changed;
	}

	/**
	 * Fits the image in the view, centred, and drops any zoom.
	 */
	private void updateBaseMatrix() {
		Drawable drawable = getDrawable();
		// Called from the super constructor too, before the fields are set.
		if (zoomMatrix == null || drawable == null || getWidth() == 0) {
			return;
		}
		RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF view = new RectF(0, 0, getWidth(), getHeight());
		// For example, a 200x100 image in a 400x400 view is scaled by 2 to 400x200 and placed with
		// its top at 100.
		baseMatrix.setRectToRect(image, view, Matrix.ScaleToFit.CENTER);
		zoomMatrix.reset();
		applyMatrix();
	}

	/**
	 * onScale always scales both axes by one factor and translations leave MSCALE_X alone, so the
	 * X scale is the whole zoom.
	 */
	private float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Maps through drawMatrix, so it reflects the last applyMatrix; it needs a drawable, which
	 * onTouchEvent ensures before any gesture arrives.
	 */
	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/**
	 * Centres a side smaller than the view, and pulls a larger side back to the edge it left.
	 */
	private void applyMatrix() {
		// This first product only finds where the image would land, so the correction below can be
		// measured from it.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		RectF rect = getDisplayRect();
		// The correction goes into zoomMatrix, not just drawMatrix, so later drags and pinches
		// start from the corrected position.
		zoomMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	/**
	 * Example, size 400: a span 100..300 is narrower, giving (400-200)/2-100 = 0; a span 50..850
	 * gives -50, moving the left edge to 0; a span -500..300 gives 400-300 = 100, moving the right
	 * edge to the view edge.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// After forceFinished, computeScrollOffset returns false, so run() stops reposting and
			// the finger takes over.
			flinger.forceFinished(true);
			// Unzoomed, a horizontal swipe is left to a pager around the view.
			if (getParent() != null) {
				// When zoomed, the parent may not intercept, so drags pan the image.
				getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
			}
		}
		return detector.onTouchEvent(event);
	}

	public void onDrag(float dx, float dy) {
		// Drags are ignored while a pinch is in progress, so onScale alone moves the image then.
		if (!detector.isScaling()) {
			zoomMatrix.postTranslate(dx, dy);
			applyMatrix();
		}
	}

	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		RectF rect = getDisplayRect();
		// The scroller works in the negative of the image's left and top, so its range is 0 to
		// image size minus view size; an image no wider than the view gets a range of 0 and does
		// not move sideways.
		flingX = (int) -rect.left;
		flingY = (int) -rect.top;
		flinger.fling(flingX, flingY, (int) velocityX, (int) velocityY, 0, Math.max(0, (int) (rect.width() - getWidth())), 0,
				Math.max(0, (int) (rect.height() - getHeight())));
		post(this);
	}

	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// A step is skipped only when the zoom already sits at a limit and the gesture pushes
		// further past it.
		if ((scale < MAX_SCALE || scaleFactor < 1.0F) && (scale > MIN_SCALE || scaleFactor > 1.0F)) {
			// Clamps so the result lands within the limits, e.g. scale 2.5 with factor 1.5 gives
			// min(3/2.5, 1.5) = 1.2, ending exactly at 3.
			float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, scaleFactor));
			zoomMatrix.postScale(factor, factor, focusX, focusY);
			applyMatrix();
		}
	}

	/**
	 * One step of a fling: the scroller's position is the image's offset from the view's corner.
	 */
	public void run() {
		if (flinger.computeScrollOffset()) {
			int x = flinger.getCurrX();
			int y = flinger.getCurrY();
			// A growing scroller position means the image moves left or up, hence old minus new.
			zoomMatrix.postTranslate(flingX - x, flingY - y);
			applyMatrix();
			flingX = x;
			flingY = y;
			post(this);
		}
	}
}
