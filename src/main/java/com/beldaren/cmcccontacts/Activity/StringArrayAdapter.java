/*
 * Shows a fixed String array as a list of plain TextViews in LCComposeMessageUI, one row per
 * element. A new row gets full width, black 15sp text, a gray press background and padding once.
 * Reused rows keep that styling and only get new text.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class StringArrayAdapter extends BaseAdapter {

	final LCComposeMessageUI activity;
	/**
	 * The array is kept as passed, and its length sets the row count.
	 */
	private final String[] values;
	
	StringArrayAdapter(LCComposeMessageUI ui, String[] strs) {
		activity = ui;
		values = strs;
	}
	
	@Override
	public final int getCount() {
		return values.length;
	}
	@Override
	public final Object getItem(int position) {
		return values[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null) {
			TextView v = new TextView(activity);
			itemView = v;
			// AbsListView.LayoutParams is used because the rows sit in a list view.
			LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			v.setTextColor(Color.BLACK);
			v.setTextSize(15);
			v.setBackgroundResource(R.drawable.item_click_gray_bg);
			v.setPadding(10, 20, 10, 20);
		}
		TextView v = (TextView)itemView;
		v.setText(values[position]);
		
		return v;
	}
}
