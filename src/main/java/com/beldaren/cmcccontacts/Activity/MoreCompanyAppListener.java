/*
 * Opens the shared LCCompanyAppUI page with the _fromWhere extra 131 and a matching _titleName.
 * MoreMobileAppListener opens the same page with 132, and these extras are what tell the two
 * entries apart.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 集团应用的监听器
 */
final class MoreCompanyAppListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreCompanyAppListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		 Intent i = new Intent(fragment.getActivity(),LCCompanyAppUI.class);		// 新建意图，打开集团应用页面
		 i.putExtra("_fromWhere", 131);
		 i.putExtra("_titleName", "集团应用");
		 fragment.startActivity(i);
	}
}
