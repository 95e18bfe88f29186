/*
 * Opens the shared provincePopup below the city button; a missing popup or one already showing is
 * left alone, so repeated taps do not reopen it.
 */
package com.beldaren.find.ui;

import android.view.View;

//二级PopupMenu的点击监听器
final class YellowMainPopupSecondaryListener implements View.OnClickListener {
	
	final YellowMainUI ui;
	
	YellowMainPopupSecondaryListener(YellowMainUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void onClick(View view) 
	{
		if(ui.provincePopup !=null&& !ui.provincePopup.isShowing())
		{
			ui.provincePopup.showAsDropDown(ui.cityButton);
			ui.provincePopup.update();
		}
	}

}
