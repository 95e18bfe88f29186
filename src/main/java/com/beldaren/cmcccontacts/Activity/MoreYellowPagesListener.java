/*
 * Starts LCYellowPagesUI from the fragment's pushableActivity when clicked; no state is read or
 * changed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开黄页的监听器
 */
final class MoreYellowPagesListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreYellowPagesListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		Intent mainIntent = new Intent(fragment.pushableActivity,LCYellowPagesUI.class);		// 新建打开黄页意图
		 fragment. startActivity(mainIntent);
	}
}
