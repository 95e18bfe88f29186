/*
 * Opens LCCompanyAppUI on click, passing 132 under _fromWhere and the title 集团应用 under _titleName
 * for that screen to use.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class CompanyAppClickListener implements View.OnClickListener {
	final LCFindUI activity;

	CompanyAppClickListener(LCFindUI lCFindUI) {
		activity = lCFindUI;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, LCCompanyAppUI.class);
		intent.putExtra("_fromWhere", 132);
		intent.putExtra("_titleName", "集团应用");
		activity.startActivity(intent);
	}
}
