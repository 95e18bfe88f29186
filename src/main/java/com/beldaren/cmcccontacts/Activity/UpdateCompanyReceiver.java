/*
 * Rebuilds the update list from the parsed company data when its broadcast arrives. It then
 * refreshes the status display and enables the update button again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TCompany;

import java.util.Iterator;

final class UpdateCompanyReceiver extends BroadcastReceiver {

	final UpdateFragment fragment;

	UpdateCompanyReceiver(UpdateFragment updatefragment) {
		super();
		fragment = updatefragment;
	}

	public final void onReceive(Context context, Intent intent) {
		// The list is cleared first, so repeated broadcasts do not duplicate rows.
		fragment.items.clear();
		Iterator iterator = AppDataManager.companiesParser.companies.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			TCompany tcompany = (TCompany) iterator.next();
			UpdateItemInfo updateiteminfo = new UpdateItemInfo(fragment);
			updateiteminfo.companyId = tcompany.id;
			updateiteminfo.companyName = tcompany.name;
			// The company's date becomes the local version, and the server version keeps its
			// constructor default.
			updateiteminfo.localVersion = tcompany.date;
			fragment.items.add(updateiteminfo);
		} while (true);
		fragment.refreshCompanyStatus();
		fragment.updateButton.setClickable(true);
		fragment.updateButton.setEnabled(true);
	}
}
