/*
 * Holds a row's root layout and its four text views so a recycled row can be rebound directly.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class StatsViewHolder {
	public LinearLayout rootLayout;
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;
	public TextView fourthText;

	private StatsViewHolder() {
	}

	StatsViewHolder(byte b) {
		this();
	}
}
