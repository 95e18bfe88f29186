/*
 * Adapter for a list of departments that inflates a fresh contacts_item row on every getView call,
 * with no view reuse. On a department row, the arrow opens its info screen through
 * DepartmentOpenListener. A tap on the rest of the row opens its sub-units through
 * DepartmentNavListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

final class DepartmentListAdapter2 extends BaseAdapter {

	final LCContactsUI contactsUi;
	/**
	 * A private copy, so later changes to the caller's list don't affect this adapter; a null
	 * argument leaves it empty.
	 */
	List departments = new ArrayList();

	public DepartmentListAdapter2(LCContactsUI contactsUi, List departments) {
		this.contactsUi = contactsUi;
		if (departments != null) {
			this.departments.addAll(departments);
		}
	}

	@Override
	public final int getCount() {
		return departments.size();
	}

	@Override
	public final Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		DepartmentItemHolder holder = new DepartmentItemHolder(this);

		convertView = contactsUi.getLayoutInflater().inflate(
				R.layout.contacts_item, null);
		holder.photo = (RoundCornerImageView) convertView
				.findViewById(R.id.contact_item_photo);
		holder.name = (TextView) convertView.findViewById(R.id.contact_item_name);
		holder.arrow = (ImageView) convertView
				.findViewById(R.id.contact_item_arrow);

		holder.data = null;
		Object item = departments.get(position);

		SpannableStringBuilder builder = new SpannableStringBuilder(
				item.toString());
		if (item instanceof TDepartment) {
			if (holder.data == null || holder.data.getClass()!=TDepartment.class) {
				holder.photo.setImageResource(R.drawable.contact_list_icon);
				holder.arrow.setImageResource(R.drawable.right_round_arrow);
				holder.arrow.setClickable(true);
			}

			// The arrow is tagged with its position, which DepartmentOpenListener uses to find the
			// department in departments.
			holder.arrow.setTag(position);
			// 进入部门信息页面
			holder.arrow.setOnClickListener(new DepartmentOpenListener(this));
			// 进入下级组织页面
			convertView.setOnClickListener(new DepartmentNavListener(this, holder));
		}
		// Set before any click can happen, so DepartmentNavListener reads this item through the
		// holder.
		holder.data = item;

		// Every item, department or not, shows its toString text.
		holder.name.setText(builder);

		return convertView;
	}

}
