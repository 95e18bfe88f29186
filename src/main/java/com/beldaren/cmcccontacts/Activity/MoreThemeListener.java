/*
 * Starts SetThemeActivity from the fragment's host activity; the clicked View is ignored and no
 * extras are passed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 皮肤主题的监听器
 */
final class MoreThemeListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreThemeListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View arg0) {
		Intent in = new Intent(fragment.getActivity(),SetThemeActivity.class);		// 新建意图，打开皮肤主题页面
		fragment.startActivity(in);
	}
}
