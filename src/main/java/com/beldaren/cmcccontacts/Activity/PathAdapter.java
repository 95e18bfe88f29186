/*
 * Supplies the breadcrumb row of the share-select screen, one cell for each entry in the
 * activity's pathNames. Each cell shows its name, and its background marks its place: the last
 * entry gets bg2 with white text, the entry before it gets bg1, and all earlier entries get bg0.
 * Cells are recycled through PathViewHolder.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class PathAdapter extends BaseAdapter {
	final LCACTShareSelectPersonUI activity;
	/**
	 * Holds the text colours of a freshly inflated label, captured before any cell is turned
	 * white. These colours are put back on every label before it is styled.
	 */
	private ColorStateList defaultTextColors;

	PathAdapter(LCACTShareSelectPersonUI activity) {
		this.activity = activity;
	}

	@Override
    public final int getCount() {
		return this.activity.pathNames.size();
	}

	@Override
    public final Object getItem(int arg0) {
		return this.activity.pathNames.get(arg0);
	}

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PathViewHolder holder;
        if (convertView == null) {
            holder = new PathViewHolder(this);
            convertView = this.activity.getLayoutInflater().inflate(R.layout.departpath_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.departpath_item_btdepart);
            this.defaultTextColors = holder.label.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (PathViewHolder) convertView.getTag();
        }

        // This reset is needed because a recycled view that was last styled as the final cell
        // would otherwise keep its white text in another position.
        holder.label.setTextColor(this.defaultTextColors);
        // With three names, position 0 gets bg0, position 1 gets bg1 and position 2 gets bg2. With
        // one name, size - 2 is -1, so position 0 matches only the last-entry branch.
        if (position == this.activity.pathNames.size() - 2) {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg1);
        } else if (position == this.activity.pathNames.size() - 1) {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg2);
            holder.label.setTextColor(this.activity.getResources().getColorStateList(R.color.white));
        } else {
            convertView.findViewById(R.id.departpath_item_rl).setBackgroundResource(R.drawable.newdepart_bg0);
        }

        holder.label.setText((CharSequence) this.activity.pathNames.get(position));
        return convertView;
	}
}
