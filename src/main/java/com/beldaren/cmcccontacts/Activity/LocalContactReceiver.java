/*
 * Refreshes the local-contacts screen on broadcasts. An update_group action reloads the group
 * adapter from the app's contact list. Afterwards the group at unreadCount is selected again
 * unless an early return skips it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class LocalContactReceiver extends BroadcastReceiver {
	final LocalContactFragment fragment;
	
	LocalContactReceiver(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.beldaren.legendcontact.action.update_group")){
            // A null or empty contact list returns early, which leaves the group adapter and the
            // current selection untouched.
            if(fragment.app.getContactList()==null || fragment.app.getContactList().size()==0){
                return;
            }
            fragment.groupAdapter.setGroups(fragment.app.getContactList());
            fragment.groupAdapter.notifyDataSetChanged();
        }
        // An update_contact action with no local persons returns without reselecting. Any other
        // action, including an update_group that got past the check above, falls through to the
        // reselect.
        if (intent.getAction().equals("com.beldaren.legendcontact.action.update_contact")) {
            if (AppDataManager.getLocalContactsDepart() == null || AppDataManager.getLocalContactsDepart().personsSize() == 0) // 没有联系人不选中
                return;
        } 
        fragment.selectGroup(fragment.unreadCount);
    }
}
