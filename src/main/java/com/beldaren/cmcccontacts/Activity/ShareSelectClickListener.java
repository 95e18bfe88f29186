/*
 * Closes the select dialog and opens LCACTShareSelectPersonUI for a result with request code 200.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;

// 跳转到同事选择页面
final class ShareSelectClickListener implements View.OnClickListener
{

	ShareSelectClickListener(BrowserMessageHandler handler)
	{
		this.handler = handler;
	}
	
	final BrowserMessageHandler handler;

	@Override
	public final void onClick(View v)
	{
		handler.browser.dialog.dismiss();
		String userRoot = AppDataManager.getUserRootChild().name();
		String userDepart = AppDataManager.getUserRootChild().name();
		String userPost = AppDataManager.getUserDepart().name();
		Intent intent = new Intent();
		intent.putExtra("title", "活动分享");
		// The extras limit the picker to 30 selections and pass select_mode 1 and type 101 for the
		// target screen to read.
		intent.putExtra("maxSelectedNumber", 30);
		// The picker's only root candidate is the handle of the sub-department whose name matches
		// the user root child's name.
		intent.putExtra("rootCandidates", new int[]{ AppDataManager.getSubDepartByName(userRoot).getHandle()});
		intent.putExtra("select_mode", 1);
		intent.putExtra("type", 101);
		intent.setClass(handler.browser, LCACTShareSelectPersonUI.class);
		handler.browser.startActivityForResult(intent, 200);
	}
}
