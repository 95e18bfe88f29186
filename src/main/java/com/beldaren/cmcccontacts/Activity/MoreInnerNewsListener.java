/*
 * Opens LCInnerNewsUI for logged-in users. Unlike the listeners that read CheckLoginParams, it
 * asks LCApplication.isLoggedIn(). When that check fails, it shows the login dialog on the
 * fragment's own activity without a toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * 内部新闻
 */
final class MoreInnerNewsListener implements View.OnClickListener {
	 
	 final  MoreFragment fragment;
	 MoreInnerNewsListener( MoreFragment fragment) {
	        this.fragment =fragment;
	    }	
	

	public void onClick(View v) {
		if ( !LCApplication.isLoggedIn()){				
			DialogUtils.showLoginDialog(fragment.getActivity(), fragment.screenWidth);						// 弹出登录对话框
		}else{
			Intent i = new Intent();		// 新建意图
    		 i.setClass(fragment.getActivity(), LCInnerNewsUI.class);									// 打开内部新闻
    		fragment.startActivity(i);
		}		
	}
}
