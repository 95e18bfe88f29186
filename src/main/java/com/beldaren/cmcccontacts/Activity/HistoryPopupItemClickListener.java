/*
 * Handles a pick in the choice dialog: the position becomes choiceIndex, where 1 makes the restore
 * replace existing contacts, then the download dialog opens.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

  class HistoryPopupItemClickListener implements AdapterView.OnItemClickListener {
	 HistoryPopupItemClickListener(LCHistoryContactsActivity activity){
		this.owner = activity;
	}
	final LCHistoryContactsActivity owner;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.chooseDialog.dismiss();
		owner.choiceIndex = position;
		owner.showDownloadDialog();
	}

  }
