/*
 * Stores the tapped backup's position in selectedIndex, which the restore task later uses for the
 * download path and count, then opens the choice dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener{

	HistoryItemClickListener(LCHistoryContactsActivity activity){
		this.owner = activity;
	}
	
	final LCHistoryContactsActivity owner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedIndex = position;
		owner.showChoiceDialog();

	}

}
