/*
 * Opens the detail screen for a tapped category row.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MessageInfo;

final class TypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final LCYellowPagesType owner;

	TypeItemClickListener(LCYellowPagesType lcyellowpagestype) {
		owner = lcyellowpagestype;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {

		Intent intent = new Intent();
		intent.setClass(owner, LCYellowPagesDetailed.class);
		// The entry's getTime value is passed under the id extra, the same key the search results
		// use. i indexes owner.listItems, the list the adapter was built from.
		intent.putExtra("id", ((MessageInfo) owner.listItems.get(i)).getTime());
		owner.startActivity(intent);
	}
}
