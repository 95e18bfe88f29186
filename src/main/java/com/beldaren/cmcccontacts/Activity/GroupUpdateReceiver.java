/*
 * Refreshes the local contacts screen when a broadcast arrives. An update_group action reloads the
 * group adapter from the application's contact list. After that, the selected group is reloaded
 * unless the action is update_contact and the local contacts department is null or empty.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class GroupUpdateReceiver extends BroadcastReceiver {
	
	final LCLocalContactsActivity activity;
	
	GroupUpdateReceiver(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.beldaren.legendcontact.action.update_group")) {
			// If update_group arrives with a null or empty list, the method returns early. Neither
			// the groups nor the selected group are refreshed.
			if (activity.app.getContactList() == null || activity.app.getContactList().size() == 0) {
				return;
			}
			activity.groupAdapter.setGroups(activity.app.getContactList());
			activity.groupAdapter.notifyDataSetChanged();
		}
		// 联系人更新时，本机联系人为空则不刷新
		if (!intent.getAction().equals("com.beldaren.legendcontact.action.update_contact")
				|| AppDataManager.getLocalContactsDepart() != null
				&& AppDataManager.getLocalContactsDepart().personsSize() != 0) {
			// && binds tighter than ||. Any action other than update_contact always gets here.
			// update_contact only gets here when the department is non-null and has at least one
			// person.
			activity.selectGroup(activity.currentTab);
		}
	}
}
