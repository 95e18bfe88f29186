/*
 * Opens the shared LCCompanyAppUI page with _fromWhere set to 132 and a matching _titleName.
 * MoreCompanyAppListener opens the same page with 131.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 移动应用的监听器
 */
final class MoreMobileAppListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreMobileAppListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {		
		Intent i = new Intent(fragment.getActivity(),LCCompanyAppUI.class);			// 新建意图，打开移动应用页面
		i.putExtra("_fromWhere", 132);
		i.putExtra("_titleName", "移动应用");
		fragment.startActivity(i);
	}
}
