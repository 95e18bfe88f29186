/*
 * Applies a news category chosen from the popup. When the title does not already show that
 * category, it sets the title text and tag and replaces the news pages with the group's items. The
 * popup is then closed if it is showing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.ItemGroup;

import java.util.ArrayList;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
	final LCInnerNewsUI newsUi;
	
	PopupItemClickListener(LCInnerNewsUI activity, ArrayList<ItemGroup> items) {
		newsUi = activity;
		this.items = items;
	}

	private final ArrayList<ItemGroup> items;
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		ItemGroup itemGroup = items.get(position);
		// Choosing the category already shown in the title skips the reload. The tag keeps the
		// group's name, e.g. its uid string.
		if (itemGroup != null && !newsUi.titleView.getText().equals(itemGroup.description)) {
			newsUi.titleView.setText(itemGroup.description);
			newsUi.titleView.setTag(itemGroup.name);
			newsUi.setNewsPages(itemGroup.items);
		}
		// Runs whether or not the category changed, so a repeat choice still closes the popup.
		if (newsUi.categoryPopup != null && newsUi.categoryPopup.isShowing()) {
			newsUi.categoryPopup.dismiss();
		}
	}
}
