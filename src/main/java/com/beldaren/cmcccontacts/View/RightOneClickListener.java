/*
 * Forwards a click to the smsGroupNewListener of its ChooserPanelView.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

final class RightOneClickListener implements View.OnClickListener {
	final ChooserPanelView owner;

	/**
	 * A click calls smsGroupNewListener, if set, with a null view.
	 */
	RightOneClickListener(ChooserPanelView chooserpanelview) {
		owner = chooserpanelview;
	}

	public final void onClick(View view) {
		// Checked on each click, so a listener set after this object was made is still used.
		if (owner.smsGroupNewListener != null)
			owner.smsGroupNewListener.onClick(null);
	}
}
