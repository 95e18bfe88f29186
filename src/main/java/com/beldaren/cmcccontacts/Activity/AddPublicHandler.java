package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Adapter.LeftListAdapter;
import com.beldaren.cmcccontacts.Adapter.PublicAccountListAdapter;
import com.beldaren.cmcccontacts.App.LCApplication;

/**
 * Processes results from AddPublicUI's loading work on the main thread. Any open progress dialog
 * is dismissed first, whatever the message.
 */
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
		if(ui.progressDialog != null && ui.progressDialog.isShowing()){
			ui.progressDialog.dismiss();
		}
		switch (msg.what) {

		case 1:

			ui.leftAdapter = new LeftListAdapter(ui, ui.leftItems);
			ui.leftListView.setAdapter(ui.leftAdapter);
			break;
		case 2:
			String str = (String) msg.obj;
			Toast.makeText(ui, str, Toast.LENGTH_SHORT).show();
			break;
		// This case requires accountAdapter and leftAdapter to already exist, so it should only
		// follow a what=3 or what=1 message.
		case 20:
			ui.accountAdapter.setItems(ui.accountItems);
			ui.accountAdapter.notifyDataSetChanged();
			ui.leftAdapter.notifyDataSetChanged();
			break;
		case 3:
			// This call requires leftItems to be non-empty, and the account adapter is created
			// only once.
			ui.selectData((AddPublicData)ui.leftItems.get(0), true);
			ui.leftAdapter = new LeftListAdapter(ui, ui.leftItems);
			ui.leftListView.setAdapter(ui.leftAdapter);
			if (ui.accountAdapter == null) {
				ui.accountAdapter = new PublicAccountListAdapter(ui);
				ui.accountAdapter.mode = ui.listMode;
				ui.accountAdapter.setItems(ui.accountItems);
				ui.accountListView.setAdapter(ui.accountAdapter);
			}
			break;
		case -1:
			Toast.makeText(ui, "加载数据失败", Toast.LENGTH_SHORT).show();
			break;
		case -2:
			// This case has no break and falls through to default, which does nothing.
			LCApplication.showToast("数据获取失败，请检查网络！");
		default:
			break;
		}
	}

}
