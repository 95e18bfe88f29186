/*
 * Opens the LCAboutUI page when the item is clicked, building the intent from the application
 * context of the fragment's host activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 关于我们的监听器
 */
final class MoreAboutListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreAboutListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		 		Intent i = new Intent(fragment.getActivity().getApplicationContext(),LCAboutUI.class);	// 新建意图，打开“关于我们”页面
				fragment.startActivity(i);
	}
}
