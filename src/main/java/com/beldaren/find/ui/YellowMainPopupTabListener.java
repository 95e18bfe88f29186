/*
 * Opens the same popup as the city button's listener but anchors it under the province button, and
 * only when the popup exists and is hidden.
 */
package com.beldaren.find.ui;

import android.view.View;

//一级弹出菜单的点击监听器
final class YellowMainPopupTabListener implements View.OnClickListener{
	
	final YellowMainUI ui;
	
	YellowMainPopupTabListener(YellowMainUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void onClick(View view) 
	{
		if(ui.provincePopup != null&& !ui.provincePopup.isShowing())
		{
			ui.provincePopup.showAsDropDown(ui.provinceButton);
			ui.provincePopup.update();
		}
	}

}
