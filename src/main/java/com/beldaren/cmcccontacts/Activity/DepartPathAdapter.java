/*
 * Lists a department path from the fragment's departSegments array, always skipping the first
 * segment: row p shows segment p+1, so the count is one less than the array length, and rows are
 * recycled through an ItemHolder kept in the view tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class DepartPathAdapter extends BaseAdapter {

	final NavFragment fragment;
	
	/**
	 * Constructor of Class DepartPathAdapter.
	 * 
	 */
	DepartPathAdapter(NavFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.departSegments.length - 1;
	}

	@Override
	public final Object getItem(int position) {
		return fragment.departSegments[position + 1];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cvt, ViewGroup parent) {

		ItemHolder holder;
		if (cvt == null) {

			holder = new ItemHolder(this, (byte) 0);
			cvt = LayoutInflater.from(fragment.hostActivity).inflate(
					R.layout.departpath_item, null);
			holder.label = (TextView) cvt
					.findViewById(R.id.departpath_item_btdepart);
			cvt.setTag(holder);
		} else {
			holder = (ItemHolder) cvt.getTag();
		}

		// With five segments there are four rows; row 2 (length-3) gets the first path background,
		// and row 3 (length-2), the last row, gets the second background with white text.
		if (position == fragment.departSegments.length - 3) {
			cvt.findViewById(R.id.departpath_item_rl)
					.setBackgroundResource(R.drawable.newdepart_bg1);
		}

		if (position == fragment.departSegments.length - 2) {
			cvt.findViewById(R.id.departpath_item_rl)
					.setBackgroundResource(R.drawable.newdepart_bg2);
			holder.label.setTextColor(fragment.getResources()
					.getColorStateList(R.color.white));
		}
		holder.label.setText(fragment.departSegments[position + 1]);

		return cvt;
	}
}
