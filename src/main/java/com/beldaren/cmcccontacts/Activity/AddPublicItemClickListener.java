/*
 * Handles taps on the public-account category list. It records the chosen index and category
 * title, highlights the item in the type adapter, and loads that category's accounts into the
 * second list. The accounts adapter is created on the first tap that changes the selection, gets
 * the screen width as its mode, and is attached to the list once.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Adapter.PublicAccountListAdapter;

final class AddPublicItemClickListener implements AdapterView.OnItemClickListener {
	private final AddPublicUI activity;

	AddPublicItemClickListener(AddPublicUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// 如果选择的就是当前的项，直接返回
		if (this.activity.selectedIndex == index) {
			return;
		}

		// 保存当前选择项序号
		this.activity.selectedIndex = index;

		// typeId is set to the category's title, not to a numeric id.
		this.activity.typeId = ((AddPublicData) this.activity.publicTypeList.get(index)).getTitle();
		// 设置底部菜单当前项
		this.activity.typeAdapter.setSelectedIndex(index);

		if (this.activity.publicAdapter == null) {
			this.activity.publicAdapter = new PublicAccountListAdapter(this.activity);
			this.activity.publicAdapter.mode = this.activity.screenWidth;
			this.activity.secondListView.setAdapter(this.activity.publicAdapter);
		}

		// 填充列表
		this.activity.loadPublicAccounts((AddPublicData) this.activity.publicTypeList.get(index), false);
	}
}
