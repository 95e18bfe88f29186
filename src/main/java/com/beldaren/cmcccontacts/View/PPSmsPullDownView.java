/*
 * The view's scroll shows the header, which sits above the content behind a negative top margin of
 * its own height. scrollTo(0, -headerHeight) reveals all of it, and scrollTo(0, scrollTarget)
 * hides it. state moves from IDLE to PULLING when onInterceptTouchEvent takes a downward drag,
 * back to IDLE on release, and to LOADING when startLoading runs, after a long enough pull or from
 * onTopReached. initHeader must run before any loading, since without a header startLoading does
 * nothing.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a message list: pulled down while the list is at its top (CanChangeCheck), or told so by
 * onTopReached, it shows a loading header and, through PPSmsHandler, calls OnFinishListener to load
 * the earlier messages. With auto scroll on, a height change keeps a list that was at its bottom
 * (CanSwitchCheck) at its bottom.
 */
public class PPSmsPullDownView extends LinearLayout {
	/**
	 * Only IDLE lets a new pull or onTopReached begin; LOADING lasts until reset, hideLoadMore or
	 * notifyLoadComplete.
	 */
	static final int STATE_LOADING = 0;
	static final int STATE_IDLE = 1;
	static final int STATE_PULLING = 2;
	// Delay that keeps the header on screen before the load runs.
	private static final int LOAD_DELAY = 300;

	/**
	 * Left package-visible, like the next three fields, so other classes in the package can read
	 * and change them.
	 */
	int state = STATE_IDLE;
	OnFinishListener finishListener;
	View headerView;
	// The scroll that hides the header again.
	int scrollTarget;
	private View moreView;
	/**
	 * The header's natural height, measured once in initHeader; it is both the hiding margin and
	 * the pull needed to load.
	 */
	private int headerHeight;
	/**
	 * Gates every load: while it is false no pull is taken and startLoading returns.
	 */
	private boolean loadMoreEnabled;
	/**
	 * Set only by enableAutoScroll; nothing here turns it off again.
	 */
	private boolean autoScroll;
	private CanChangeCheck canChangeCheck;
	private CanSwitchCheck canSwitchCheck;
	/**
	 * Y of the last ACTION_DOWN; both the slop test and the pull distance are measured from it.
	 */
	private float downY;
	/**
	 * Pixels a finger must move down before a drag counts as a pull, taken from the platform's
	 * ViewConfiguration.
	 */
	private final int touchSlop;
	/**
	 * Carries startLoading's delayed message and is given this view.
	 */
	private final PPSmsHandler handler = new PPSmsHandler(this);

	public PPSmsPullDownView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PPSmsPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Adds the header, hidden above the content, and the "more" footer, hidden.
	 */
	public void init() {
		initHeader();
		initFooter();
	}

	/**
	 * Adds the loading header, hidden above the content.
	 */
	public void initHeader() {
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(getContext());
		header.setGravity(Gravity.CENTER);
		header.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(getContext());
		// 10 dp in pixels: at density 2 the padding is 20 px.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("正在加载...");
		header.addView(text);
		// Measured with no limits before it is ever laid out, so headerHeight is its natural
		// height.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = -headerHeight;
		addView(header, 0, params);
		headerView = header;
		// A resting scroll of 0 shows the content from its top, with the header behind its margin.
		scrollTarget = 0;
	}

	/**
	 * Adds the "more" footer, hidden.
	 */
	public void initFooter() {
		// Set here too, so initFooter also works when run without initHeader.
		setOrientation(VERTICAL);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		TextView more = new TextView(getContext());
		more.setGravity(Gravity.CENTER);
		more.setPadding(padding, padding, padding, padding);
		more.setText("更多");
		more.setVisibility(GONE);
		addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		moreView = more;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/**
	 * Pulling down is what loads here, so this turns the same loading on or off.
	 */
	public void setRefreshEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	/**
	 * Shows or hides the loading header; a pull loads only while it is shown.
	 */
	public void setIndicatorVisible(boolean visible) {
		loadMoreEnabled = visible;
		if (headerView != null) {
			headerView.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * Back to idle with the loading header hidden.
	 */
	public void hideLoadMore() {
		// Unlike reset, this hides the header even while loading more stays enabled.
		state = STATE_IDLE;
		if (headerView != null) {
			headerView.setVisibility(GONE);
			scrollTo(0, scrollTarget);
		}
	}

	/**
	 * A load has ended: back to idle, as reset does.
	 */
	public void notifyLoadComplete() {
		reset();
	}

	public void enableAutoScroll() {
		autoScroll = true;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		finishListener = listener;
	}

	public void setCanChangeCheck(CanChangeCheck check) {
		canChangeCheck = check;
	}

	public void setCanSwitchCheck(CanSwitchCheck check) {
		canSwitchCheck = check;
	}

	public void setMoreVisible(boolean visible) {
		// Does nothing until initFooter has made the footer.
		if (moreView != null) {
			moreView.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	/**
	 * The list came to rest at its top: the earlier messages are loaded.
	 */
	public void onTopReached() {
		// Only from IDLE, so reaching the top during a pull or a running load starts nothing more.
		if (state == STATE_IDLE) {
			startLoading();
		}
	}

	/**
	 * Back to idle; once loading more is off, the header stays hidden.
	 */
	public void reset() {
		state = STATE_IDLE;
		if (headerView != null) {
			// VISIBLE does not put the header on screen: the scroll back to scrollTarget keeps it
			// behind its negative margin.
			headerView.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
			scrollTo(0, scrollTarget);
		}
	}

	private void startLoading() {
		// When loading is off or initHeader never ran, this returns and state stays as it was.
		if (!loadMoreEnabled || headerView == null) {
			return;
		}
		state = STATE_LOADING;
		headerView.setVisibility(VISIBLE);
		// Scrolls up by exactly the header's height, so the whole header shows above the content.
		scrollTo(0, -headerHeight);
		// Message 0 reaches the handler after LOAD_DELAY ms; the load starts from there, not in
		// this method.
		handler.sendEmptyMessageDelayed(0, LOAD_DELAY);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The ViewGroup sees every ACTION_DOWN here, even for gestures it does not take, so
			// downY belongs to the current gesture.
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && state == STATE_IDLE && loadMoreEnabled
				&& event.getY() - downY > touchSlop && (canChangeCheck == null || canChangeCheck.canChange())) {
			// Returning true takes the rest of the gesture from the list. For example, with a
			// touchSlop of 16 a move 20 px below downY, with the list at its top, starts a pull,
			// and a move upward never does.
			state = STATE_PULLING;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state != STATE_PULLING) {
			// Outside a pull, the layout's own touch handling applies.
			return super.onTouchEvent(event);
		}
		// Half the finger's travel and never negative: a finger 200 px below downY pulls 100 px,
		// and a finger above downY pulls 0.
		int pulled = Math.max(0, (int) (event.getY() - downY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, -pulled);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Set to IDLE first, so if startLoading returns early the view is not left in PULLING.
			state = STATE_IDLE;
			// With headerHeight 60, a 100 px pull starts a load and a 40 px pull only springs
			// back.
			if (pulled >= headerHeight) {
				startLoading();
			} else {
				scrollTo(0, scrollTarget);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Checked before the new size is laid out, while the list still shows the old bottom.
		if (autoScroll && oldh != 0 && canSwitchCheck != null && canSwitchCheck.canSwitch()) {
			// When init has added the header, the list and the footer, the list is child 1; with
			// fewer than three children, child 0 is tried. Nothing scrolls unless that child is a
			// ListView.
			View list = getChildAt(getChildCount() > 2 ? 1 : 0);
			if (list instanceof ListView) {
				((ListView) list).setSelection(((ListView) list).getCount() - 1);
			}
		}
	}
}
