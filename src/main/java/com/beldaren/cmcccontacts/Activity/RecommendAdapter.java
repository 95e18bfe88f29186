/*
 * Adapts a list of MediaItem entries for the SMS page's list view, showing each item's trimmed
 * title and its thumbnail when it has one. It keeps the list passed to the constructor, so changes
 * to that list show on the next redraw. Each row keeps a RecommendViewHolder in its tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.MediaItem;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.List;

final class RecommendAdapter extends BaseAdapter {

	final SmsPage page;
	List items;
	private Context context;
	private LayoutInflater inflater;

	public RecommendAdapter(SmsPage smspage, Context context1, List list) {
		super();
		// This empty list is replaced below by the caller's list.
		items = new ArrayList();
		page = smspage;
		context = context1;
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		items = list;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		RecommendViewHolder vh = null;
		if (null != view) {
			vh = (RecommendViewHolder) view.getTag();
		} else {
			vh = new RecommendViewHolder(RecommendAdapter.this, (byte) 0);
			view = inflater.inflate(R.layout.recommend_listview_item, null);
			vh.icon = (ImageView) view.findViewById(R.id.image1);
			vh.text = (TextView) view.findViewById(R.id.tv_textContent);
			view.setTag(vh);

		}

		// A null title leaves whatever text a recycled row showed last.
		if (((MediaItem) items.get(i)).getTitle() != null) {
			vh.text.setText(((MediaItem) items.get(i)).getTitle().toString()
					.trim());
		}

		if (((MediaItem) items.get(i)).getThumbnail() != null) {
			vh.icon.setImageBitmap(((MediaItem) items.get(i)).getThumbnail());
			vh.icon.setVisibility(View.VISIBLE);
		} else {
			vh.icon.setVisibility(View.GONE);
		}

		return view;
	}
}
