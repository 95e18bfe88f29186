/*
 * Adapter that shows departments and people from items in the navigation list. While the fragment
 * has a search keyword, names are extended with the matched pinyin or phone number and the parent
 * department. Department rows get a clickable arrow that opens DepartInfoActivity through
 * DepartmentClickListener, and person rows load an avatar from the default phone number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

final class NavListAdapter extends BaseAdapter {

	/**
	 * Assigned from outside and must be non-null before the list asks for getCount.
	 */
	public ArrayList items;
	final NavFragment fragment;

	// 构造函数
	NavListAdapter(NavFragment _owner) {
		fragment = _owner;
	}

	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Row ids are just positions, so they change when items is reordered.
		return paramInt;
	}

	/**
	 * 填充Listiew
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {

		// A fresh holder and view are built on every call and convertView is never reused, so each
		// row is inflated anew.
		NavItemHolder holder = new NavItemHolder(this);
		LayoutInflater localInflater = LayoutInflater
				.from(this.fragment.hostActivity);
		View ret = null;

		// Both branches inflate the same layout and bind the same views.
		if ((fragment.searchKeyword != null)
				&& (fragment.searchKeyword.length() != 0)) {

			ret = localInflater.inflate(R.layout.contacts_item, null);

			holder.photo = (RoundCornerImageView) ret
					.findViewById(R.id.contact_item_photo);
			holder.name = (TextView) ret.findViewById(R.id.contact_item_name);
			holder.arrow = (ImageView) ret.findViewById(R.id.contact_item_arrow);
			holder.boundItem = null;
		} else {

			ret = localInflater.inflate(R.layout.contacts_item, null);

			holder.photo = (RoundCornerImageView) ret
					.findViewById(R.id.contact_item_photo);
			holder.name = (TextView) ret.findViewById(R.id.contact_item_name);
			holder.arrow = (ImageView) ret.findViewById(R.id.contact_item_arrow);
			holder.boundItem = null;
		}

		Object item = this.items.get(position);
		SpannableStringBuilder name = new SpannableStringBuilder(item.toString());
		
		if (item instanceof TDepartment) {

			// boundItem is always null on a new holder, so icons and arrow clickability are set
			// for every row.
			if (holder.boundItem == null
					|| holder.boundItem.getClass() != TDepartment.class) {
				holder.photo.setImageResource(R.drawable.contact_list_icon);
				holder.arrow.setImageResource(R.drawable.right_round_arrow);
				holder.arrow.setClickable(true);
			}

			TDepartment dept = (TDepartment) item;
			// The row position is stored as the arrow's tag for DepartmentClickListener to index
			// items.
			holder.arrow.setTag(Integer.valueOf(position));
			holder.arrow.setOnClickListener(new DepartmentClickListener(this));

			// Matched pinyin wins over a matched phone number; e.g. "Sales" becomes "Sales xs -
			// HQ" with the parent appended.
			if ((fragment.searchKeyword != null)
					&& (fragment.searchKeyword.length() > 0)) {
				CharSequence pinyin = dept.getMatchedPinYin(fragment.searchKeyword);
				CharSequence phoneNumber = dept
						.getMatchedPhoneNumber(fragment.searchKeyword);

				if (pinyin != null) {
					name.append(' ');
					name.append(pinyin);
				} else if (phoneNumber != null) {
					name.append(' ');
					name.append(phoneNumber);
				}
				// The department's Parent must be non-null while searching.
				name.append(" - " + dept.Parent().name());
			}			
		}else if (item instanceof TPerson) {

			if (holder.boundItem == null
					|| holder.boundItem.getClass() != TPerson.class) {
				holder.photo.setImageResource(R.drawable.contact_person);
				holder.arrow.setImageResource(R.drawable.right_arrow_pressed);
				holder.arrow.setClickable(false);
			}

			TPerson person = (TPerson) item;

			if ((fragment.searchKeyword != null)
					&& (fragment.searchKeyword.length() > 0)) {
				CharSequence pinyin = person.getMatchedPinYin(fragment.searchKeyword);
				CharSequence phoneNumber = person
						.getMatchedPhoneNumber(fragment.searchKeyword);

				if (pinyin != null) {
					name.append(' ');
					name.append(pinyin);
				} else if (phoneNumber != null) {
					name.append(' ');
					name.append(phoneNumber);
				}

				// No parent suffix is added when the parent is named 本机联系人.
				if (person != null && !person.Parent().name().equals("本机联系人")) {
					name.append(" - " + person.Parent().name());
				}
			}
			
			AvatarLoader.setAvatar(person.getDefaultPhoneNumber(), "", holder.photo, false);
		}

		// The name is set last, after any search suffix has been appended.
		holder.boundItem = item;
		holder.name.setText(name);
		return ret;
	}
}
