/*
 * Closes the detail screen's call dialog when the attached view is clicked.
 */
package com.beldaren.find.ui;

import android.view.View;

final class YellowDetailDismissListener implements View.OnClickListener {
	
	final YellowDetaileUI ui;
	
	YellowDetailDismissListener(YellowDetaileUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void onClick(View paramView) {
		ui.callDialog.dismiss();
	}

}
