/*
 * Applies background results to the public-account screen on the handler's thread: each message
 * first closes the loading dialog if it is showing, then msg.what picks the action, rebuilding the
 * type list (1), toasting msg.obj, which must be a String (2), refreshing both list adapters (20),
 * loading the first type's accounts and building the adapters (3), or toasting a failure (-1, -2).
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.LeftListAdapter;
import com.beldaren.cmcccontacts.Adapter.PublicAccountListAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;

final class AddPublicHandler extends Handler {

	final AddPublicUI ui;
	
	/**
	 * Constructor of Class AddPublicHandler.
	 */
	AddPublicHandler(AddPublicUI ui) {
		super();
		this.ui = ui;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(ui.loadingDialog != null && ui.loadingDialog.isShowing()){
			ui.loadingDialog.dismiss();
		}
		switch (msg.what) {

		case 1:

			ui.typeAdapter = new LeftListAdapter(ui, ui.publicTypeList);
			ui.firstListView.setAdapter(ui.typeAdapter);
			break;
		case 2:
			String str = (String) msg.obj;
			Toast.makeText(ui, str, Toast.LENGTH_SHORT).show();
			break;
		case 20:
			ui.publicAdapter.setItems(ui.publicAccountList);
			ui.publicAdapter.notifyDataSetChanged();
			ui.typeAdapter.notifyDataSetChanged();
			break;
		// Case 3 reads element 0, so publicTypeList must be non-empty; the account adapter is
		// created only on the first such message and reused afterwards.
		case 3:
			ui.loadPublicAccounts((AddPublicData)ui.publicTypeList.get(0), true);
			ui.typeAdapter = new LeftListAdapter(ui, ui.publicTypeList);
			ui.firstListView.setAdapter(ui.typeAdapter);
			if (ui.publicAdapter == null) {
				ui.publicAdapter = new PublicAccountListAdapter(ui);
				ui.publicAdapter.mode = ui.screenWidth;
				ui.publicAdapter.setItems(ui.publicAccountList);
				ui.secondListView.setAdapter(ui.publicAdapter);
			}
			break;
		case -1:
			Toast.makeText(ui, "加载数据失败", Toast.LENGTH_SHORT).show();
			break;
		case -2:
			LCApplication.showToast("数据获取失败，请检查网络！");
		default:
			break;
		}
	}

}
