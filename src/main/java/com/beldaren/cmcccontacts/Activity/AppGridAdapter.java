/*
 * Adapter for a grid in which cell i takes its title, icon resource and highlight flag from
 * position i of three parallel arrays supplied by LCFindUI. The title array alone sets the count,
 * so the icon and highlight arrays must be at least as long.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

/**
 * Fills the find tab's function grid with one icon and title per function; a highlighted
 * function's title shows in the accent colour.
 */
final class AppGridAdapter extends BaseAdapter {
	final LCFindUI activity;
	private final String[] titles;
	private final int[] icons;
	/**
	 * Must hold no null entries, because getView unboxes each one.
	 */
	private final Boolean[] highlights;

	AppGridAdapter(LCFindUI lCFindUI, String[] titles, int[] icons, Boolean[] highlights) {
		activity = lCFindUI;
		this.titles = titles;
		this.icons = icons;
		this.highlights = highlights;
	}

	@Override
	public final int getCount() {
		return titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return titles[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, so every field below is set again on each call. This
		// includes the colour; otherwise a reused cell would keep the previous cell's highlight.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.find_app_item, parent, false);
		((ImageView) convertView.findViewById(R.id.find_app_item_icon)).setImageResource(icons[position]);
		TextView title = (TextView) convertView.findViewById(R.id.find_app_item_title);
		title.setText(titles[position]);
		title.setTextColor(highlights[position] ? activity.getResources().getColor(R.color.list_text_select_color) : Color.DKGRAY);
		return convertView;
	}
}
