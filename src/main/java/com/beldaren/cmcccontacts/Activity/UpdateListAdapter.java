/*
 * Shows the update fragment's items list, one row per company with its name, local version and
 * server version.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class UpdateListAdapter extends BaseAdapter {

	final UpdateFragment fragment;

	UpdateListAdapter(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final int getCount() {
		return fragment.items.size();
	}

	public final Object getItem(int i) {
		return fragment.items.get(i);
	}

	/**
	 * The position serves as the row id.
	 */
	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		UpdateItemInfo updateiteminfo = (UpdateItemInfo) fragment.items.get(i);
		// Each call inflates a new row and does not reuse the passed-in view, so every row is
		// built from the current UpdateItemInfo.
		view = fragment.layoutInflater.inflate(R.layout.fragment_update_list_item, null);
		((TextView) view.findViewById(R.id.textViewName))
				.setText(updateiteminfo.companyName);
		((TextView) view.findViewById(R.id.textViewLocalVersion))
				.setText(updateiteminfo.localVersion);
		((TextView) view.findViewById(R.id.textViewServerVersion))
				.setText(updateiteminfo.serverVersion);

		return view;
	}
}
