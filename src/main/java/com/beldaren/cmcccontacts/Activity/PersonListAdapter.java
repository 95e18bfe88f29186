/*
 * Fills the share-select screen's list of people and departments from the activity's currentItems.
 * Each row shows a name, an icon and a third line set by the search. That line is the pinyin match
 * from TPinYin when there is one; otherwise it is a matched phone number for a person, or blank
 * for a department. Departments also show their total head count. Selected rows get the pressed
 * background with the add button hidden. Each bind attaches a new PersonRowClickListener carrying
 * the row's person, view and position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TPinYin;
import com.beldaren.cmcccontacts.R;

final class PersonListAdapter extends BaseAdapter {
    final LCACTShareSelectPersonUI activity;

    PersonListAdapter(LCACTShareSelectPersonUI activity) {
        this.activity = activity;
    }

    /**
     * Holds the single-select warning dialog that PersonRowClickListener builds, so that
     * WarningDismissListener can close it later.
     */
    AlertDialog dialog;

    @Override
    public final int getCount() {
        return this.activity.currentItems.size();
    }

    @Override
    public final Object getItem(int arg0) {
        return this.activity.currentItems.get(arg0);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder keeps the child
        // views so that a reused row skips findViewById.
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.contact_select_list_item, null);

            holder = new PersonViewHolder(this);

            holder.icon = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone_or_pinyin);

            holder.addButton = (ImageView) convertView.findViewById(R.id.add);

            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }

        // 联系人
        TPerson person = (TPerson) this.activity.currentItems.get(position);

        String name = person.name();
        holder.name.setText(name);

		// A null result means the name has no pinyin match for the current search keyword; this
		// decides the third line in both branches below.
		CharSequence t = TPinYin.getMatchSpanString(name, this.activity.searchKeyword, false);
        // TDepartment is tested with instanceof, so departments sit in the same TPerson list as
        // people.
        if (person instanceof TDepartment) {
            TDepartment dept = (TDepartment) person;

            // Shows the total head count in brackets; for example, a department of 12 people shows
            // "[12人]".
            holder.info.setText("[" + dept.getAllPersonsCount() + "人]");
            holder.icon.setImageResource(R.drawable.contact_list_icon);
			if (t == null) {
				holder.phone.setText("");
			} else {
				holder.phone.setText(t);
			}
		} else {
			holder.icon.setImageResource(R.drawable.contact_person);
			holder.info.setText("");
			if (t == null) {
				holder.phone.setText(person.getMatchedPhoneNumber(this.activity.searchKeyword));
			} else {
				holder.phone.setText(t);
			}
		}

        // Both branches set the background and the button visibility, because a recycled row may
        // still show the opposite state.
        if (this.activity.isSelected(person)) {
            convertView.setBackgroundResource(R.color.background_tab_pressed);
            holder.addButton.setVisibility(View.INVISIBLE);
        } else {
            convertView.setBackgroundResource(R.color.app_bg);
            holder.addButton.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, so the button acts on the item currently shown
        // in this row rather than on an earlier one.
        holder.addButton.setOnClickListener(new PersonRowClickListener(this, person, convertView, position));

        return convertView;
    }
}
