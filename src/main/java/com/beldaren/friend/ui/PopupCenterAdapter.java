/*
 * Adapts mainUi.units, a list of NameValue entries, for the centre popup, with each row showing
 * the entry's value. The list is read live on each call, so changes appear after
 * notifyDataSetChanged, and an item's id is simply its position.
 */
package com.beldaren.friend.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.NameValue;

final class PopupCenterAdapter extends BaseAdapter {

	final FriendMainUI mainUi;

	PopupCenterAdapter(FriendMainUI friendmain) {
		mainUi = friendmain;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new row is inflated on every call.
		View view = mainUi.getLayoutInflater().inflate(R.layout.popupwindow_center_item, null);
		final TextView textView = (TextView)view.findViewById(R.id.popup_center_text);
		textView.setText(((NameValue)mainUi.units.get(position)).getValue());
		return view;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return mainUi.units.get(position);
	}

	@Override
	public final int getCount() {
		return mainUi.units.size();
	}
}
