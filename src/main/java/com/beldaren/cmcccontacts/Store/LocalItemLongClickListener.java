/*
 * Shows a choice dialog when a local app cell is long-pressed and passes the pressed position on
 * to PopupMenuItemClickListener.
 */
package com.beldaren.cmcccontacts.Store;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class LocalItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final LCAppStoreLocalUI activity;

	LocalItemLongClickListener(LCAppStoreLocalUI activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView,
			View view, int position, long id) {
		// 最后一格是添加图标，没有对应的应用
		if (position == this.activity.gridAdapter.getDataSize()) {
			// Returning false leaves the long press unconsumed.
			return false;
		}
		// The dialog is stored on the activity so the menu listener can dismiss it after acting.
		this.activity.progressDialog = DialogUtils.createListDialog(
				this.activity, "请选择", LCAppStoreLocalUI.localMenuItems,
				new PopupMenuItemClickListener(this, position),
				this.activity.screenWidth);
		// Returning true consumes the press, so no ordinary click follows.
		return true;
	}
}
