/*
 * Adapter that shows a list of AccountInfo entries as rows with a name, a second line taken from
 * the sync key, and a selected or plain mark chosen by isVisible. Item ids are the positions. Each
 * row's tag holds the same isVisible value as a Boolean.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AccountInfo;

import java.util.List;

final class ShareChoiceAdapter extends BaseAdapter {

	private final Context context;
	private final List items;

	ShareChoiceAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh row is inflated on every call; the convertView passed in is not reused.
		View v = LayoutInflater.from(context).inflate(
				R.layout.firstsharechoice_item, null);
		// items must hold AccountInfo objects, or this cast throws ClassCastException.
		AccountInfo bean = (AccountInfo) items.get(i);
		TextView choice_tvname = (TextView) v.findViewById(R.id.choice_tvname);
		TextView choice_tvdepart = (TextView) v
				.findViewById(R.id.choice_tvdepart);
		ImageView choice_seletced = (ImageView) v
				.findViewById(R.id.choice_seletced);
		choice_tvname.setText(bean.getAccountName());
		choice_tvdepart.setText(bean.getSyncKey());
		if (bean.isVisible()) {
			choice_seletced.setImageResource(R.drawable.more_share_selected_selected);
		} else {
			choice_seletced.setImageResource(R.drawable.more_share_selected_normal);
		}	

		v.setTag(bean.isVisible());
		return v;
	}

}
