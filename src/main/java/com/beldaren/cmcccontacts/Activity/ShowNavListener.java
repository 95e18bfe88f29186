/*
 * Click handler that shows a NavFragment built with no handler, opened at the department from
 * AppDataManager.getFrequentDepartOrLoad. That department is also set as the fragment's tab
 * department.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class ShowNavListener implements View.OnClickListener {
	final LCContactsUI contactsUi;

	ShowNavListener(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	@Override
	public final void onClick(View v) {
		NavFragment fragment = new NavFragment();
		fragment.currentDepart = AppDataManager.getFrequentDepartOrLoad();
		fragment.tabDepart = fragment.currentDepart;
		contactsUi.showFragment(fragment);
	}
}
