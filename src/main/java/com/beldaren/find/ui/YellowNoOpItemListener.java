/*
 * Wheel listener for the second-level wheel that ignores every selection change.
 */
package com.beldaren.find.ui;

import com.beldaren.find.view.WheelChangeListener;

//二级项目选中监听器
final class YellowNoOpItemListener implements WheelChangeListener {
	
	final YellowMainUI ui;
	
	YellowNoOpItemListener(YellowMainUI ui)
	{
		this.ui = ui;
	}
	
	@Override
	public final void onWheelChanged(int i) 
	{
	}

}
