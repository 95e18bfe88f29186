/*
 * Search filter for ContactAdapter. Filter runs performFiltering on a worker thread, which
 * collects matches from the top department's tree. publishResults then runs on the UI thread,
 * swaps the matches into the adapter and calls its change callback.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.Filter;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Data.TDepartment;

import java.util.ArrayList;

final class ContactFilter2 extends Filter {

	final ContactAdapter adapter;

	ContactFilter2(ContactAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected final void publishResults(CharSequence constraint,FilterResults results) {
		adapter.items = (ArrayList) results.values;
		// With zero matches the data set is invalidated, not just reported as changed.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
		if (adapter.changeListener != null) {
			adapter.changeListener.onComplete();
		}
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		String searchKey = constraint.toString();
		// The adapter sees this text while rows are rebuilt, so their pinyin and numbers match the
		// new search.
		adapter.filterText = searchKey;
		FilterResults results = new FilterResults();
		ArrayList newPersons = new ArrayList();
		TDepartment topDepart = AppDataManager.topDepart;
		// If no top department is loaded, the result is an empty list with count 0.
		if (topDepart != null) {
			newPersons = topDepart.getMatchedPersonsRecursively(
					constraint.toString(), adapter.includeDepartments, 500);
		}
		results.values = newPersons;// 匹配的项
		results.count = newPersons.size();// 项数
		return results;
	}

}
