/*
 * Fills a grid of eight cells per page for LCComposeMessageUI from a list of maps that hold icon
 * and name keys. getView maps each cell to list index page*8+position and hides cells past the end
 * of the list. Each icon carries its list index as a tag and sends clicks to onClick, where index
 * 0 opens LCRecSmsCategoryUI for request code 13 and other indexes do nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.HashMap;

final class GridAdapter extends BaseAdapter implements
        android.view.View.OnClickListener {
    final LCComposeMessageUI activity;
	/**
	 * The page is only ever set to 0 here, so cells show items 0 to 7.
	 */
	private int page = 0;
	private ArrayList items;
	
	
	@SuppressWarnings("rawtypes")
	public GridAdapter(LCComposeMessageUI ui, ArrayList list) {
		activity = ui;
		items = list;
		page = 0;
	}

	@Override
	public final int getCount() {
		// The count is always eight, whatever the list size, because getView hides the cells it
		// cannot fill.
		return 8;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		
		if (convertView == null) {
		
			convertView = LayoutInflater.from(activity).inflate(R.layout.contacts_top_header_item, null);
		
			holder = new GridViewHolder(this);
			holder.textView = ((TextView) convertView.findViewById(R.id.common_item_txt));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.common_item_icon));
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		// eight cells per page
		int idx = page * 8 + position;
		// e.g. with 5 items on page 0, cells 5, 6 and 7 get their icon and text set to GONE.
		if (idx >= items.size()) {
			holder.iconView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
		} else {
			HashMap map = (HashMap) items.get(idx);
			// This tag is how onClick tells which item was tapped.
			holder.iconView.setTag(Integer.valueOf(idx));
			holder.iconView.setBackgroundResource(
					Integer.parseInt(map.get("icon").toString()));
			holder.textView.setText(map.get("name").toString());
			holder.iconView.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		if (v != null) {
			// Only icons tagged in getView get this listener, so the tag is an Integer.
			int idx = (Integer)v.getTag();
			Intent intent = new Intent();
			switch (idx) {
			
			case 0:
			{				
				intent.setClass(activity, LCRecSmsCategoryUI.class);
				activity.startActivityForResult(intent, 13);
				break;
			}	
			
			}
		}
	}
}
