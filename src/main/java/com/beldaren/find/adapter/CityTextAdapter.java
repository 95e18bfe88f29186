/*
 * Supplies one centred text row per ItemInfo to a TosGallery, with each item's phone string as the
 * row text. setItems installs a list and notifies observers, and getCount and getView then read
 * that list directly.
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
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.view.TosGallery;

import java.util.ArrayList;
import java.util.List;

public final class CityTextAdapter extends BaseAdapter {
	 
	/**
	 * After setItems this is the caller's own list, and getView casts every element it reads to
	 * ItemInfo.
	 */
	List items = new ArrayList();
	int width = -1;
	/**
	 * Starts as 50, and the constructor converts it once with DensityUtils.dpToPx before any row
	 * is built.
	 */
	int height = 50;
	 
	@Override
	public final int getCount() {
		// A null list counts as zero rows.
		return (items != null) ? items.size() : 0;
	}
	
	Context context = null;
	public CityTextAdapter(Context context) {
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
	 * Empties the current list, then keeps the given list by reference rather than copying it.
	 */
	public final void setItems(List items) {
		this.items.clear();
		this.items = new ArrayList();
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView textView = null;
		
		// Layout, gravity, size and colour are set only on a new TextView; a recycled convertView
		// already has them.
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
		
		// Text is set on every call, because a recycled view still shows the phone of the position
		// it last held.
		textView = (TextView) view;
		ItemInfo summary = (ItemInfo)items.get(position);
		textView.setText(summary.getPhone());
		
		return view;
	}
}
