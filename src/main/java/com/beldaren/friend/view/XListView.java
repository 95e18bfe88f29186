/*
 * Adds to the pull-to-refresh list a clickable footer row that requests the next page.
 * startLoadMore is the single entry point for both a footer click and a long enough upward pull at
 * the list's end. Two flags decide whether a request may start: loadEnabled, switched by
 * disableLoadMore and enablePullLoad, and loading, held from the start of a load until
 * stopLoadMore.
 */
package com.beldaren.friend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.View.PullToRefreshListView;

/**
 * A pull-to-refresh list with a "more" footer: a click on it, or a pull up at the end of the
 * list, asks the OnListActionListener for the next page until stopLoadMore.
 */
public class XListView extends PullToRefreshListView implements View.OnClickListener {
	// How far, in pixels, the list has to be pulled up at its end to load more.
	private static final int PULL_LOAD_DELTA = 50;

	private LinearLayout footerView;
	private TextView footerText;
	/**
	 * Cleared by disableLoadMore; while it is false, neither a click nor a pull starts a load.
	 */
	private boolean loadEnabled = true;
	/**
	 * Set when a load starts and cleared only by stopLoadMore, so repeated clicks or pulls during
	 * a load do nothing.
	 */
	private boolean loading;
	private OnListActionListener listActionListener;

	public XListView(Context context) {
		super(context);
		initFooter(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	private void initFooter(Context context) {
		// The text sits in a container so that hiding it leaves a row of no height.
		footerView = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		// 15 dp converted to pixels: at density 2.0 the text gets 30 px of padding on each side.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		footerText.setPadding(padding, padding, padding, padding);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		footerView.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Added with isSelectable false, so the row is not an item-click target; its text view
		// handles clicks itself.
		addFooterView(footerView, null, false);
	}

	public void setListActionListener(OnListActionListener listener) {
		listActionListener = listener;
		// OnListActionListener is an OnRefreshListener, so the same object also receives the
		// header's pull-to-refresh.
		setOnRefreshListener(listener);
	}

	public void enablePullRefresh() {
		refreshEnabled = true;
	}

	public void enablePullLoad() {
		loadEnabled = true;
		footerText.setVisibility(VISIBLE);
	}

	public void disableLoadMore() {
		loadEnabled = false;
		footerText.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	/**
	 * Ends the footer's loading, as stopLoadMore does.
	 */
	public void hideLoading() {
		stopLoadMore();
	}

	/**
	 * Ends the refresh: the header is hidden again.
	 */
	public void stopRefresh() {
		onRefreshComplete();
	}

	public void setItemBackgroundColor(int color) {
		headerView.setBackgroundColor(color);
		footerView.setBackgroundColor(color);
	}

	public void refreshLayout() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPullEnd() {
		super.onPullEnd();
		// downPoint and movePoint come from the superclass. A pull from y 400 to y 340 is 60 px
		// up, which is over the threshold of 50. getCount includes the footer, so the footer must
		// be the last visible row.
		if (downPoint.y - movePoint.y > PULL_LOAD_DELTA && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	public void onClick(View view) {
		startLoadMore();
	}

	private void startLoadMore() {
		if (!loadEnabled || loading) {
			return;
		}
		loading = true;
		footerText.setText("正在加载...");
		// With no listener, the footer still shows its busy text until stopLoadMore is called.
		if (listActionListener != null) {
			listActionListener.onLoadMore();
		}
	}
}
