/*
 * Handles a tap on a DepartmentListAdapter2 row by showing a NavFragment rooted at the row's
 * department. It sets inDepartTab, which the other callers shown here leave unset. Unlike
 * ContactItemClickListener, it shows one fragment for the department alone, not one per ancestor
 * level.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentNavListener implements View.OnClickListener {


	final DepartmentListAdapter2 adapter;
	private final DepartmentItemHolder holder;

	DepartmentNavListener(DepartmentListAdapter2 adapter,
			DepartmentItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// Read at click time, so the item is the one the holder was last bound to.
		Object item = holder.data;
		if (item instanceof TDepartment) {
			NavFragment fragment = new NavFragment(adapter.contactsUi.handler);
			fragment.currentDepart = (TDepartment) item;
			fragment.tabDepart = fragment.currentDepart;
			fragment.inDepartTab = true;
			adapter.contactsUi.showFragment(fragment);
		}

	}

}
