/*
 * Click handler that closes the dialog in DialogUtils.currentDialog if it is showing, then opens
 * LCLoginC from the stored context.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCLoginC;

final class LoginClickListener implements View.OnClickListener {

	private final Context context;
	
	LoginClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (DialogUtils.currentDialog != null && DialogUtils.currentDialog.isShowing())
			DialogUtils.currentDialog.dismiss();
		Intent intent = new Intent(context, LCLoginC.class);
	    context.startActivity(intent);
	}

}
