/*
 * Handles taps on rows of ContactListAdapter by reading the bound item from the row's
 * ContactViewHolder tag. A department pushes one NavFragment per level, from its topmost ancestor
 * below "全部单位" down to the tapped department. A person opens PersonInfoActivity with the person's
 * path as an extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

final class ContactItemClickListener implements View.OnClickListener {

	final ContactListAdapter adapter;

	ContactItemClickListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the ContactViewHolder set by ContactListAdapter.getView, and data holds the
		// item last bound to this row.
		ContactViewHolder holder = (ContactViewHolder) v.getTag();
		Object item = holder.data;

		if (item instanceof TDepartment) {
			TDepartment dept = (TDepartment) item;
			int level=0;
			// Counts how many steps up the tree the department sits below "全部单位". For C under B
			// under A under "全部单位", level ends at 2.
			while(dept.Parent()!=null && !dept.Parent().name().equals("全部单位")){
				dept = dept.Parent();
				level++;
			}
			// For level 2 this shows fragments for A (two parents up), then B, then C, so the
			// tapped department is shown last.
			for(int i=level;i>=0;i--){
				TDepartment parent = (TDepartment) item;
				for(int p=0;p<i;p++){
					parent = parent.Parent();
				}
				NavFragment fragment = new NavFragment(adapter.contactsUi.handler);
				fragment.currentDepart = parent;
				fragment.tabDepart = fragment.currentDepart;
				adapter.contactsUi.showFragment(fragment);

			}
		} else if (item instanceof TPerson) {
			Intent intent = new Intent(LCContactsUI.instance, PersonInfoActivity.class);
			// The person is passed as its toPath string, not as the object itself.
			intent.putExtra("person", ((TPerson) item).toPath());
			LCContactsUI.instance.startActivity(intent);
		}
	}

}
