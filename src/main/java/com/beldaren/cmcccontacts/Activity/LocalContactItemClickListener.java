/*
 * Handles a tap in the group menu of the local-contacts screen. It marks the tapped row as
 * selected in the group adapter, shows that group, then closes the menu.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class LocalContactItemClickListener implements AdapterView.OnItemClickListener {
	final LocalContactFragment fragment;
	
	LocalContactItemClickListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		fragment.groupAdapter.setSelectedPosition(position);
        // The position is kept in the fragment's unreadCount. LocalContactReceiver reselects the
        // group from that field when data updates.
        fragment.unreadCount = position;
        fragment.selectGroup(fragment.unreadCount);
        fragment.dismissGroupMenu();
    }
}
