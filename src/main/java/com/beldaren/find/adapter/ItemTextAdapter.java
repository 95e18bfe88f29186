/*
 * Supplies one centred text row per SummaryInfo to a TosGallery, with each item's phone string as
 * the row text. setItems installs the caller's list and notifies observers, and getCount and
 * getView read that list directly.
 */
package com.beldaren.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.find.util.DensityUtils;
import com.beldaren.find.model.SummaryInfo;
import com.beldaren.find.view.TosGallery;

import java.util.ArrayList;
import java.util.List;

public final class ItemTextAdapter extends BaseAdapter {

	List items = new ArrayList();
	int width = -1;
	/**
	 * This 50 is converted by DensityUtils.dpToPx in the constructor and then used as the height
	 * of every row.
	 */
	int height = 50;
	 
	@Override
	public final int getCount() {
		// A null list, such as one passed to setItems, counts as zero rows.
		return (items != null) ? items.size() : 0;
	}
	
	Context context = null;
	public ItemTextAdapter(Context context) {
		this.context = context;
		height = (int) DensityUtils.dpToPx(context, height);
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Keeps the given list by reference without copying it or clearing the old one, so the
	 * previous list is left as it was.
	 */
	public final void setItems(List items) {
		this.items = null;
		this.items = new ArrayList();
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView textView = null;
		
		// Styling is applied only to a new TextView; a recycled convertView keeps the styling it
		// got when it was created.
		if (convertView == null) {
			view = new TextView(context);
			view.setLayoutParams(new TosGallery.LayoutParams(width, height));
			
			textView = (TextView)view;
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			textView.setTextColor(Color.BLACK);
			
		} else {
			view = convertView;
		}
		
		textView = (TextView) view;
		// Every element must be a SummaryInfo or this cast throws, and the position must be below
		// the list size.
		SummaryInfo summary = (SummaryInfo)items.get(position);
		textView.setText(summary.getPhone());
		
		return view;
	}
}
