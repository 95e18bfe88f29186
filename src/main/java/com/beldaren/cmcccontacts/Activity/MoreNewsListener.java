/*
 * Opens NewsUI by setting the class on an empty intent, with no login check. By contrast,
 * MoreInnerNewsListener gates its page behind isLoggedIn().
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.find.ui.NewsUI;

/**
 * 新闻
 */
final class MoreNewsListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreNewsListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		Intent i = new Intent();		// 新建意图
		 i.setClass(fragment.getActivity(), NewsUI.class);									// 打开新闻
		fragment.startActivity(i);
	}
}
