/*
 * Adapter for a plain text list in a dialog that shows at most the first five strings of the given
 * array. Each row is the TextView found inside the alert_dialog_item layout.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class ShortListAdapter extends BaseAdapter {
	private final Context context;
	private final String[] items;

	ShortListAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final int getCount() {
		// Caps the rows at five: an array of 8 shows 5, and an array of 3 shows 3.
		return items.length > 5 ? 5 : items.length;
	}

	@Override
	public final View getView(int position, View pView, ViewGroup pParent) {
		if (pView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			pView = inflater.inflate(R.layout.alert_dialog_item, null);
			// The view returned and later recycled is the inner TextView itself, not the inflated
			// layout, so a reused pView can be cast straight to TextView.
			pView = (TextView) pView
					.findViewById(R.id.alert_dialog_listview_item);
		}
		TextView textView = (TextView) pView;
		textView.setText(items[position]);
		return pView;
	}
}
