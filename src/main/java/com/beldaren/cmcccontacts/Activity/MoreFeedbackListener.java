/*
 * Swaps a new FeedbackFragment into the fragment's pushableActivity through showFragment, rather
 * than starting a separate activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

/**
 * 意见反馈的监听器
 */
final class MoreFeedbackListener implements View.OnClickListener {
		 
	 final  MoreFragment fragment;
	 MoreFeedbackListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	

	public void onClick(View v) {
		fragment.pushableActivity.showFragment(new FeedbackFragment()); // 打开意见反馈页面

	}
}
