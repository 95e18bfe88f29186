/*
 * Pull-to-refresh built on the pull callbacks of PullToRefreshListViewBase. A header is added
 * above the list and hidden by a negative top padding equal to its measured height; during a pull,
 * onPull sets that padding so the header slides into view. state moves from DONE through
 * PULL_TO_REFRESH to RELEASE_TO_REFRESH while pulling, becomes REFRESHING on a release past the
 * header height, and returns to DONE only through onRefreshComplete, which the listener's owner
 * has to call. updateHeader redraws the header from state.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a header above its first item: pulled down past the header's height and released,
 * it shows the header as refreshing and calls OnRefreshListener.onRefresh; onRefreshComplete hides
 * the header again.
 */
public class PullToRefreshListView extends PullToRefreshListViewBase {
	protected static final int STATE_DONE = 0;
	protected static final int STATE_PULL_TO_REFRESH = 1;
	protected static final int STATE_RELEASE_TO_REFRESH = 2;
	protected static final int STATE_REFRESHING = 3;
	// The drag is divided by this, so the header follows the finger with some resistance.
	private static final int RATIO = 3;

	protected LinearLayout headerView;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerHeight;
	protected int state = STATE_DONE;
	/**
	 * When false, onPull ignores all pulls; it is protected so subclasses can switch pulling off.
	 */
	protected boolean refreshEnabled = true;
	/**
	 * True once a pull is being measured from the list's top; startY is the y the pull is measured
	 * from.
	 */
	private boolean tracking;
	private int startY;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		headerText.setPadding(padding, padding, padding, padding);
		headerView.addView(headerProgress);
		headerView.addView(headerText);
		// Measured unbounded so its height is known before the first layout, to hide it exactly.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// Added as not selectable, so it does not act as a clickable row.
		addHeaderView(headerView, null, false);
		updateHeader();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		state = STATE_DONE;
		updateHeader();
	}

	@Override
	public void onPullStart() {
		// A pull counts from the down point only if the first row was at the top when the finger
		// went down.
		tracking = firstItemIndex == 0;
		startY = downPoint.y;
	}

	@Override
	public void onPull() {
		// While refreshing, pulls are ignored so the header stays whole.
		if (!refreshEnabled || state == STATE_REFRESHING) {
			return;
		}
		if (!tracking) {
			// The list reached its top during this drag: the pull starts from here.
			if (firstItemIndex != 0) {
				return;
			}
			tracking = true;
			startY = movePoint.y;
		}
		// Example: with RATIO 3, a finger 180 px below startY gives 60, which equals a 60 px
		// header and so asks for release.
		int pulled = (movePoint.y - startY) / RATIO;
		// Pushing back above the start point hides the header again.
		if (pulled <= 0) {
			if (state != STATE_DONE) {
				state = STATE_DONE;
				updateHeader();
			}
			return;
		}
		// Keeps the list at its first row while the header grows, so the drag moves the header
		// rather than scrolling.
		setSelection(0);
		int newState = pulled >= headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
		if (newState != state) {
			state = newState;
			updateHeader();
		}
		// pulled 0 leaves the header hidden, pulled equal to its height shows it whole, and more
		// leaves a gap above it.
		headerView.setPadding(0, pulled - headerHeight, 0, 0);
	}

	@Override
	public void onPullEnd() {
		tracking = false;
		if (state == STATE_RELEASE_TO_REFRESH) {
			state = STATE_REFRESHING;
			updateHeader();
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else if (state == STATE_PULL_TO_REFRESH) {
			state = STATE_DONE;
			updateHeader();
		}
	}

	/**
	 * Hidden above the list when done, whole while refreshing; while pulled, onPull sets the
	 * padding.
	 */
	protected void updateHeader() {
		headerView.setPadding(0, state == STATE_DONE ? -headerHeight : 0, 0, 0);
		headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		headerText.setText(state == STATE_REFRESHING ? "正在刷新..."
				: state == STATE_RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
	}
}
