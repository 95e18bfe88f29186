package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Adapter.PublicAccountListAdapter;

/**
 * Tab click for the public-account list; clicking the tab that is already selected does nothing.
 */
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

		this.activity.selectedTitle = ((AddPublicData) this.activity.publicItems.get(index)).getTitle();
		// 设置底部菜单当前项
		this.activity.tabBar.setCurrentTab(index);

		// The adapter is created once, on the first tab change; mode is given the screen width.
		if (this.activity.adapter == null) {
			this.activity.adapter = new PublicAccountListAdapter(this.activity);
			this.activity.adapter.mode = this.activity.screenWidth;
			this.activity.listView.setAdapter(this.activity.adapter);
		}

		// 填充列表
		this.activity.fillList((AddPublicData) this.activity.publicItems.get(index), false);
	}
}
