/*
 * Cancel action of the date dialog; it dismisses DialogUtils.currentDialog.
 */
package com.beldaren.cmcccontacts.Tools;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		DialogUtils.currentDialog.dismiss();
	}
}
