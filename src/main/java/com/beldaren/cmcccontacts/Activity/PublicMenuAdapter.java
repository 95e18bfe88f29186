/*
 * List adapter for the account's menu entries. Each row shows the label of one MenuNode from the
 * list given to setItems, in a public_content_item2 layout that is reused when a row view is
 * recycled.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.MenuNode;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

final class PublicMenuAdapter extends BaseAdapter{
	private ArrayList items;
	final LCPublicContentActivity activity;
	
	PublicMenuAdapter(LCPublicContentActivity activity)
	{
		this.activity = activity;
	}
	
	public final void setItems(ArrayList list)
	{
		this.items = list;
	}

	@Override
	public final int getCount()
	{
		// Before setItems is called the list is null, and a count of 0 keeps the list view from
		// asking for any rows.
		return items==null?0:items.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        View view;
        PublicMenuViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; the holder stored as its
        // tag saves the findViewById lookup on reuse.
        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.appContext);
            view = inflater.inflate(R.layout.public_content_item2, null);
            viewHolder = new PublicMenuViewHolder(activity);
            viewHolder.textView = (TextView) view.findViewById(R.id.item_text2);
            view.setTag(viewHolder);
        } else {
            view = contentView;
            viewHolder = (PublicMenuViewHolder) view.getTag();
        }
        MenuNode node = (MenuNode) (items.get(position));
        viewHolder.textView.setText(node.getLabel());
        return view;
    }
}
