/*
 * Lists news category groups in a popup. Each row is a popupwindow_center_item layout showing the
 * group's description, and the group itself is returned as the item.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.ItemGroup;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

final class PopupItemAdapter extends BaseAdapter {
	
	final LCInnerNewsUI newsUi;
	
	PopupItemAdapter(LCInnerNewsUI activity, ArrayList<ItemGroup> items) {
		newsUi = activity;
		this.items = items;
	}

	private final ArrayList<ItemGroup> items;
	
	@Override
	public final View getView(int position, View v, ViewGroup group) {
		// A new row view is inflated on every call; the recycled view v is not reused.
		int itemLayoutResId = R.layout.popupwindow_center_item;
		LayoutInflater layoutInflater = newsUi.getLayoutInflater();
		View itemView = layoutInflater.inflate(itemLayoutResId, null);
		ItemGroup item = items.get(position);
		TextView popupText = (TextView)itemView.findViewById(R.id.popup_center_text);
		popupText.setText(item.description);
		
		return itemView;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, e.g. row 3 has id 3.
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

}
