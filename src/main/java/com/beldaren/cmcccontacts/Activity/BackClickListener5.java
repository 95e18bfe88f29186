/*
 * Click listener that forwards every tap to the super SMS screen's back-press handling.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackClickListener5 implements android.view.View.OnClickListener {

	BackClickListener5(LCSuperSMSNewUI lcsupersmsnewui) {
		ui = lcsupersmsnewui;
	}

	public final void onClick(View view) {
		ui.onBackPressed();
	}

	final LCSuperSMSNewUI ui;
}
