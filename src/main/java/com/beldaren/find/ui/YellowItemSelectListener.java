/*
 * When the first wheel settles on a province, loads that province's child areas and gives them to
 * the city wheel's adapter. This keeps ui.cityList in step with what the second wheel shows.
 */
package com.beldaren.find.ui;

import com.beldaren.find.adapter.ItemTextAdapter;
import com.beldaren.find.model.ItemInfo;
import com.beldaren.find.view.WheelChangeListener;

//一级项目选中监听器
final class YellowItemSelectListener implements WheelChangeListener {
	
	final YellowMainUI ui;
	
	YellowItemSelectListener(YellowMainUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void onWheelChanged(int position) 
	{
		ui.cityList = YellowMainUI.hallDataLoader.getChildAreas(((ItemInfo)ui.provinceList.get(position)).getAddress());
		((ItemTextAdapter)ui.cityWheel.getAdapter()).setItems(ui.cityList);
	}

}
