/*
 * Serves the department picker's list straight from the activity's items list, so count, items and
 * rows follow its current contents. Rows use a view holder: each newly inflated row keeps a
 * DepartmentViewHolder in its tag, and a recycled row reuses it. Each row's selection icon gets a
 * listener bound to that row's position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;

final class DepartmentListAdapter extends BaseAdapter {

	final DepartmentSelectActivity activity;

	DepartmentListAdapter(DepartmentSelectActivity departmentselectactivity) {
		super();
		activity = departmentselectactivity;
	}

	public final int getCount() {
		return activity.items.size();
	}

	public final Object getItem(int i) {
		return activity.items.get(i);
	}

	public final long getItemId(int i) {
		// The position doubles as the id, so rows have no stable ids.
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		DepartmentViewHolder viewholder;
		// Only a new row is inflated and searched for its child views; a recycled row takes the
		// holder stored in its tag.
		if (view == null) {
			view = activity.inflater.inflate(R.layout.department_select_list_item, null);
			viewholder = new DepartmentViewHolder(DepartmentListAdapter.this, (byte) 0);
			viewholder.avatar = (ImageView) view.findViewById(R.id.head);
			viewholder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewholder.infoView = (TextView) view.findViewById(R.id.tv_info);
			viewholder.phoneView = (TextView) view.findViewById(R.id.tv_phone_or_pinyin);
			viewholder.selectedView = (ImageView) view.findViewById(R.id.selected);

			view.setTag(viewholder);
		} else {
			viewholder = (DepartmentViewHolder) view.getTag();
		}
		TDepartment tdepartment = (TDepartment) activity.items.get(i);
		viewholder.avatar.setImageResource(R.drawable.contact_list_icon);
		viewholder.nameView.setText(tdepartment.name());

		// A new listener is set on every bind, so a recycled row selects its current position and
		// not the one it first showed.
		viewholder.selectedView.setOnClickListener(new DepartmentSelectClickListener(DepartmentListAdapter.this, i));

		return view;
	}
}
