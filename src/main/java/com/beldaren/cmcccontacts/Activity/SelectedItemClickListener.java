/*
 * Moves back up a breadcrumb path when an entry is tapped, trimming pathNames and popping
 * pathStack in step.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class SelectedItemClickListener implements AdapterView.OnItemClickListener {
  SelectedItemClickListener(ContactsSelectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int selectedPosition, long selectedId) {
    int currPosition = activity.pathNames.size();
    // Trims pathNames to selectedPosition + 1 entries and pops one pathStack level per removed
    // name; with 4 names and position 1 it pops twice, and the refresh runs because 4 - 1 > 1.
    for (; activity.pathNames.size() - 1 > selectedPosition; activity.pathNames
        .remove(activity.pathNames.size() - 1)) {
      activity.pathStack.pop();
    }

    if (currPosition - selectedPosition > 1) {
      activity.refreshList();
      activity.listAdapter.notifyDataSetChanged();
    }
  }

  final ContactsSelectActivity activity;
}
