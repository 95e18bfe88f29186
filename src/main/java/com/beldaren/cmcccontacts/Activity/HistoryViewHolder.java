/*
 * Caches the three text views of one backup history row for HistoryContactsAdapter.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

 final class HistoryViewHolder {
 	
 	HistoryViewHolder(HistoryContactsAdapter adapter){
 		this.owner = adapter;
 	}
 	final HistoryContactsAdapter owner;
 	TextView modelView;
	TextView timeView;
	TextView countView;
}
