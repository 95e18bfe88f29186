/*
 * Binds search results to list rows for the search screen. Each row shows a photo loaded by key,
 * the name, a number and the address. Views are recycled through a holder kept in the row's tag.
 * Photos come from the owner's data loader, and ImageLoadCallback finishes loads that complete
 * later.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Bean.ContactIndex;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;

final class SearchResultAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the same list object as owner.results when SearchHandler builds the adapter, since
	 * the constructor keeps the reference it is given.
	 */
	public ArrayList items;
	
	final LCYellowPagesSearchUI owner;

	public SearchResultAdapter(LCYellowPagesSearchUI search, Context context,
			ArrayList items) {
		owner = search;
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row root's layout params from XML are not
			// applied.
			convertView = LayoutInflater.from(owner).inflate(
					R.layout.yellowpages_re_item, null);
			holder = new SearchResultHolder(this, (byte) 0);
			holder.photoView = (RoundCornerImageView) convertView
					.findViewById(R.id.yellowpages_re_item_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.yellowpages_re_item_name);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.yellowpages_re_item_number);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.yellowpages_re_item_address);

			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder in the tag, so findViewById runs only once per row
			// view.
			holder = (SearchResultHolder) convertView.getTag();
		}
		// Loads a photo only when the code is non-empty. A bitmap returned here is already
		// available; otherwise the callback sets it later, and the placeholder shows till then.
		holder.photoView.setImageResource(R.drawable.default_pic);
		// Resetting to the placeholder first matters for recycled rows, which would otherwise keep
		// the previous item's photo.
		if (((ContactIndex) items.get(position)).getCode() != null && !((ContactIndex) items.get(position)).getCode().equals("")) {
			Bitmap bitmap = owner.dataLoader.load(holder.photoView, ((ContactIndex) items
					.get(position)).getCode(), new ImageLoadCallback(this));
			if (bitmap != null)
				holder.photoView.setImageBitmap(bitmap);
		}
		holder.nameView.setText(((ContactIndex) items.get(position))
				.getName());

		// numberView shows getLetter, and addressView shows getPinyin, which the search loader
		// filled from the server's address field.
		holder.numberView.setText(((ContactIndex) items.get(position))
				.getLetter());
		holder.addressView.setText(((ContactIndex) items.get(position))
				.getPinyin());

		return convertView;
	}
	
}
