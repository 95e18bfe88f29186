/*
 * Handles taps on a list of MenuNode sub-items. It closes the owner's popup and reads the tapped
 * node's tag, label and icon. A "view" node with a non-empty tag opens LCPublicWebActivity with
 * the tag as url and the label as title. Every other node sends its tag as text through
 * owner.sendText.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.MenuNode;

import java.util.ArrayList;

/**
 * 公众号菜单列表监听
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private final ArrayList items;
	
	NewsItemClickListener(LCCompanyNewsActivity instance, ArrayList menus) {
		owner = instance;
		items = menus;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items != null) {
			if (owner.popupWindow != null) {
				owner.popupWindow.dismiss();
			}
			String content = ((MenuNode) items.get(position)).getTag();
			String title = ((MenuNode) items.get(position)).getLabel();
			String type = ((MenuNode) items.get(position)).getIcon();
			// A "view" node whose url is empty falls through and sends an empty string.
			if (!content.equals("") && type.equals("view")) {
				Intent intent = new Intent(LCCompanyNewsActivity.instance, LCPublicWebActivity.class);
				intent.putExtra("url", content);
				intent.putExtra("title", title);
				owner.startActivity(intent);
			} else {
				owner.sendText(content);
			}
		}
	}
	final LCCompanyNewsActivity owner;
}
