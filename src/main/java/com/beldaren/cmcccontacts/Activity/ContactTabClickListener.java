/*
 * Switches the local contacts list to a group picked from the group menu. It highlights the item,
 * stores it as the current tab, reloads that group and closes the menu.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class ContactTabClickListener implements AdapterView.OnItemClickListener{
	
	final LCLocalContactsActivity activity;
	
	ContactTabClickListener(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,int item, long id) {
		activity.groupAdapter.setSelectedPosition(item);
		// currentTab is set first because selectGroup is called with it. GroupUpdateReceiver also
		// reads it later.
		activity.currentTab = item;
		activity.selectGroup(activity.currentTab);
		activity.dismissMenu();
	}
}
