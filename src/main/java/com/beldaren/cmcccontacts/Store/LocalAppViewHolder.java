/*
 * Holds the icon and name views of one local-app grid cell, filled in by LocalAppsAdapter.getView.
 */
package com.beldaren.cmcccontacts.Store;

import android.widget.ImageView;
import android.widget.TextView;

final class LocalAppViewHolder {
	ImageView icon;
	TextView nameView;
	final LocalAppsAdapter adapter;
	
	LocalAppViewHolder(LocalAppsAdapter adapter){
		this.adapter = adapter;
	}
}
