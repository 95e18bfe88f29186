/*
 * Long-pressing a selected-contact view removes the person stored in its tag from the activity's
 * selection, then rebuilds the selected views and refreshes the list. Returning true consumes the
 * long press.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ContactLongClickListener2 implements View.OnLongClickListener {
	final ContactsSelectActivity contactsActivity;

	ContactLongClickListener2(ContactsSelectActivity paramContactsSelectActivity) {
		this.contactsActivity = paramContactsSelectActivity;
	}

	public final boolean onLongClick(View paramView) {
		this.contactsActivity.selectedPersons.remove(paramView.getTag());
		this.contactsActivity.refreshSelectedViews();
		this.contactsActivity.listAdapter.notifyDataSetChanged();
		return true;
	}
}
