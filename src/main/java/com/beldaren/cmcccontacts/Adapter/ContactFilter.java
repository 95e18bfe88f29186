/*
 * Filters the local contact department's persons by the typed keyword and hands the resulting list
 * to ContactListAdapter. performFiltering stores the keyword on the adapter and builds the list;
 * publishResults swaps that list into the adapter and refreshes the view.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TDepartment;

import java.util.ArrayList;

final class ContactFilter extends Filter {
	final ContactListAdapter adapter;

	ContactFilter(ContactListAdapter contactAdapter) {
		this.adapter = contactAdapter;
	}

	@Override
	protected final void publishResults(CharSequence charsequence,
			Filter.FilterResults filterresults) {
		this.adapter.persons = (ArrayList) filterresults.values;
		// An empty result invalidates the list instead of just refreshing it. This includes the
		// case where no local department exists, which yields an empty list.
		if (filterresults.count > 0) {
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.notifyDataSetInvalidated();
		}
	}

	@Override
	protected final Filter.FilterResults performFiltering(
			CharSequence keyword) {
		Filter.FilterResults localFilterResults = new Filter.FilterResults();
		this.adapter.keyword = keyword.toString();

		ArrayList matchedPersons = new ArrayList();

		TDepartment localTDepartment = AppDataManager.getLocalContactsDepart();
		if (localTDepartment != null) {
			// An empty keyword returns the whole department list unfiltered.
			if (TextUtils.isEmpty(this.adapter.keyword))
				matchedPersons = localTDepartment.getPersons();
			else {
				matchedPersons = localTDepartment
						.getMatchedPersonsRecursively(
								this.adapter.keyword.toString(), false, 500);
			}
		}

		localFilterResults.values = matchedPersons;
		localFilterResults.count = matchedPersons.size();
		return localFilterResults;
	}
}
