/*
 * Scrolls the department path view of the select-person screen to its right end, so the last
 * segment of the path is in view.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ScrollDownRunnable implements Runnable
{
	ScrollDownRunnable(LCACTShareSelectPersonUI personUi)
	{
		this.personUi = personUi;
	}
	
	final LCACTShareSelectPersonUI personUi;
	
	@Override
	public final void run()
	{
		personUi.departPathScroll.fullScroll(View.FOCUS_RIGHT);
	}
}
