/*
 * Lets a list item's front view be dragged sideways and reports the outcome to a SwipeCallback. On
 * down, it finds the touched child and that child's R.id.call_log_top view, then starts a
 * VelocityTracker. Moves past 70 px in an allowed direction translate and fade that view and
 * report each step. On up, it decides whether the swipe completed, springs the view back and
 * clears the gesture state. A non-null tracker marks a gesture in progress for move and up.
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.beldaren.cmcccontacts.R;

public final class SwipeTouchListener implements View.OnTouchListener {
    private SwipeCallback listener;
	private float downX;
    /**
     * Starts at 1 so that onTouch reads the list's real width on a touch after layout; while the
     * list reports less than 2, the read is retried.
     */
    private int viewWidth = 1;

    private VelocityTracker velocityTracker;

    private boolean paused;
    private View itemView;
    private View frontView;
    private boolean swiping;
    private boolean swipeDisabled;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;
    private SwipeMode swipeMode = SwipeMode.BOTH;
    private boolean pastThreshold = false;
    private AbsListView listView;
    private int position;
    /**
     * Drag distance in pixels past which pastThreshold is set; it stays set until up.
     */
    static final float threshold = 45;

    /**
     * setOnTouchListener replaces any touch listener already on the list. Slop, fling limits and
     * the short animation time come from the platform.
     */
    public SwipeTouchListener(AbsListView listView, SwipeCallback callback) {
        if (listView == null) throw new IllegalArgumentException("listview must not be null.");
        this.listView = listView;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        listView.setOnTouchListener(this);
        listener = callback;
    }
	
	

    public final void setSwipeEnabled(boolean enabled) {
        swipeDisabled = !enabled;
    }


    /**
     * Returns true to keep receiving the gesture and false to leave it to the list; while swiping
     * is enabled, a down is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (paused) {
    		return false;
    	}
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (swipeDisabled) return false;
                final Rect rect = new Rect();
                final int childCount = listView.getChildCount();
                final int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Raw screen coordinates minus the list's screen position give list-relative
                // points that match the children's hit rectangles.
                int x = (int) event.getRawX() - listViewCoordinates[0];
                int y = (int) event.getRawY() - listViewCoordinates[1];
                for (int i = 0; i < childCount; i++) {
                    final View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        itemView = child;
                        frontView = child.findViewById(R.id.call_log_top);
                        break;
                    }
                }


                // If no child under the finger has the front view, no tracker starts, and the
                // following move and up events are ignored.
                if (frontView != null) {
                    downX = event.getRawX();
                    position = listView.getPositionForView(frontView);
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // Passing the down on to the list lets ordinary taps and scrolling start as usual.
                v.onTouchEvent(event);
                return true;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                pastThreshold = false;
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                // With a 1000 px wide list, a 600 px drag completes the swipe here. A 300 px drag
                // completes only as a fast fling. A slow 100 px drag reports onItemSwipe(false,
                // NONE), and 45 px or less reports nothing.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    if(listener != null) listener.onItemSwipe(position,true, deltaX > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
                } else {
                    // A fling also completes the swipe when it is mostly horizontal, in the
                    // allowed direction, within the system velocity limits and at least 20% of the
                    // width, whether leftward or rightward.
                    if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
                            && velocityY < velocityX && swiping && canSwipe(velocityTracker.getXVelocity())
                            && Math.abs(deltaX) >= viewWidth * 0.20f) {
                        if(listener != null) listener.onItemSwipe(position,true, deltaX > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
                    }else if (listener != null && Math.abs(deltaX) > 45) {
                        listener.onItemSwipe(position, false, SwipeDirection.NONE);
                    }
                }
                // Moves over 10 px animate the front view back to its place and full opacity, even
                // after a completed swipe.
                if (Math.abs(deltaX) > 10) {
                    ViewPropertyAnimator.animate(frontView)
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                }
                // Clearing the tracker and view references ends the gesture, so moves are ignored
                // until the next down.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                frontView = null;
                position = AbsListView.INVALID_POSITION;
                itemView = null;
                swiping = false;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || swipeDisabled) {
                    break;
                }

                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if (Math.abs(deltaX) > threshold && !pastThreshold && listener != null ) {
                	pastThreshold = true;
                }
                // Drags of up to 70 px are ignored, so small sideways jitter during a vertical
                // scroll does not start a swipe.
                if (Math.abs(deltaX) < 70) {
                    break;
                }

                if (canSwipe(deltaX)) {
                    if (Math.abs(deltaX) > touchSlop) {
                        swiping = true;
                        // Stops the list's parents from taking over the gesture.
                        listView.requestDisallowInterceptTouchEvent(true);
                        // Cancel the list's own touch handling once the item starts sliding
                        final MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (event.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        listView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                } else {
                    // In a disallowed direction, the start point follows the finger, so distance
                    // is measured afresh once the finger turns back.
                    downX = event.getRawX();
                    deltaX = 0;
                }

                if (swiping) {
                    ViewHelper.setTranslationX(frontView, deltaX);
                    // Opacity falls linearly to 0 at half the width: with a width of 1000, 250 px
                    // gives 0.5 and 500 px or more gives 0.
                    float alpha = Math.max(0f,
                            Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth));
                    
                    ViewHelper.setAlpha(frontView, alpha);
                    
                    if (listener != null) {
                       listener.onSwiping(itemView, alpha, deltaX > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
                    }
                    // Consuming the move keeps the list from scrolling while the item slides.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Tests a horizontal distance or velocity against swipeMode: negative values point left,
     * positive values point right.
     */
    private boolean canSwipe(float deltaX) {
        switch (swipeMode) {
            case BOTH:
                return true;
            case START:
                return deltaX * 1 < 0;
            case END:
                return deltaX * 1 > 0;
        }
        return false;
    }
}
