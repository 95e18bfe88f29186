/*
 * Adds a pull-down header to a bottom-stacked chat list and runs it as a small state machine
 * driven by the press, move and release hooks of PullToRefreshListViewBase. At construction the
 * header is measured and hidden by negative top padding. A downward pull from the first row
 * reveals the header at one third of the finger distance, switching between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH at the header's height. Releasing past that point enters STATE_REFRESHING,
 * with the header fully shown and its animation running; releasing earlier returns to STATE_DONE.
 * The hooks do nothing unless isEnable is true, and initHeader leaves it false.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.cmcccontacts.R;

public class ChatPullToRefreshListView extends PullToRefreshListViewBase{

	private static final int STATE_RELEASE_TO_REFRESH = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;
	private static final int STATE_LOADING = 4;

	/* 下拉刷新的View */
	private View headerView;
	private View loadingView;
	private AnimationDrawable loadingAnimation;
	private int state;
	private OnRefreshListener refreshListener;
	/**
	 * True once startY holds the start point of the current pull; onPullEnd clears it.
	 */
	private boolean isRecored;
	private int headerHeight;
	private int startY;
	private boolean needsRefresh;
	private boolean isEnable;

	public ChatPullToRefreshListView(Context context) {
		super(context);
		initHeader();
	}

	public ChatPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}

	public ChatPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	/**
	 * 初始化下拉刷新View
	 */
	private void initHeader() {
		setStackFromBottom(true);//使聊天的信息从低于开始显示
		setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);//实时更新列表内容,即实时更新消息记录表
		// Inflated without a parent, so the header may have no layout params; the check below
		// supplies defaults before measuring.
		headerView = inflater.inflate(R.layout.chat_include_pull_to_refreshing_header, null);
		loadingView = headerView.findViewById(R.id.chat_refreshing_header_loading);
		loadingAnimation= (AnimationDrawable) loadingView.getBackground();
		// 添加并隐藏header
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		headerView.measure(
				ViewGroup.getChildMeasureSpec(0, 0, lp.width),
				lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : 
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		this.addHeaderView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// A top padding of minus the header's own height pushes its content out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		state = STATE_DONE;
		isEnable = false;
	}

	@Override
	public final void onPullStart() {//按下
		if(!isEnable) return;
		if(firstItemIndex==0 && !isRecored){
			isRecored = true;
			startY = downPoint.y;//记录一个坐标
		}
	}

	@Override
	public final void onPull() {//移动
		if(!isEnable) return;
		// If the press began away from the top, the first move made at the top becomes the start
		// point.
		if (!isRecored && firstItemIndex==0) {
			isRecored = true;
			startY = movePoint.y;
		}
		if (state == STATE_LOADING)
			return;
		if (!isRecored) return;
		if (state == STATE_REFRESHING) {
			return;
		}
		if(state==STATE_RELEASE_TO_REFRESH){
			setSelection(0);
			// Dividing by 3 damps the pull. With headerHeight 60, a 150 px pull gives 50 and stays
			// in PULL_TO_REFRESH, while a 180 px pull gives 60 and reaches RELEASE_TO_REFRESH.
			if (((movePoint.y - startY) / 3 < headerHeight)
					&& (movePoint.y - startY) > 0) {
				state = STATE_PULL_TO_REFRESH;
				updateHeaderState();
			} else if (movePoint.y - startY <= 0) {
				state = STATE_DONE;
				updateHeaderState();
			}
		}
		if (state == STATE_PULL_TO_REFRESH) {
			setSelection(0);
			if ((movePoint.y - startY) / 3 >= headerHeight) {
				state = STATE_RELEASE_TO_REFRESH;
				needsRefresh = true;
				updateHeaderState();
			} else if ((movePoint.y - startY) <= 0) {
				state = STATE_DONE;
				updateHeaderState();
			}
		}
		if(state == STATE_DONE){
			if((movePoint.y - startY) > 0){
				state = STATE_PULL_TO_REFRESH;
				updateHeaderState();
			}
		}
		if (state == STATE_PULL_TO_REFRESH) {
			// Continuing the example, a 150 px pull sets the padding to -60 + 50 = -10, so 10 px
			// of the header is still hidden.
			headerView.setPadding(0, -1 * headerHeight
					+ (movePoint.y - startY) / 3, 0, 0);
		}
		if (state == STATE_RELEASE_TO_REFRESH) {
			headerView.setPadding(0, (movePoint.y - startY) / 3 - headerHeight, 0, 0);
		}
	}

	@Override
	public final void onPullEnd() {//放开
		if(state!=STATE_REFRESHING && state !=STATE_LOADING){
			if(state==STATE_PULL_TO_REFRESH){
				state = STATE_DONE;
				updateHeaderState();
			}
			if(state==STATE_RELEASE_TO_REFRESH){
				state = STATE_REFRESHING;
				updateHeaderState();
				if(null!=refreshListener) {
					OnRefreshListener listener = refreshListener;
				}
			}
		}
		// Reset on every release, so the next pull records a new start point.
		isRecored = false;
		needsRefresh = false;
	}

	/**
	 * 更新HeaderView的显示状态
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			loadingAnimation.stop();
			break;

		case STATE_PULL_TO_REFRESH:
			if (needsRefresh) {
				needsRefresh = false;
				loadingAnimation.stop();
			} else {
				loadingAnimation.stop();
			}
			break;

		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			loadingView.setVisibility(View.VISIBLE);
			loadingAnimation.start();
			break;

		case STATE_DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			loadingAnimation.stop();
			break;
		default:
			break;
		}
	}
}
