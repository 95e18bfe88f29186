/*
 * Turns a View click into a DialogInterface click and passes the dialog and the button id given at
 * construction.
 */
package com.beldaren.cmcccontacts.Tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A confirm dialog's button that hands its click to a DialogInterface listener.
 */
final class DialogButtonListener implements View.OnClickListener {
	private final DialogInterface.OnClickListener listener;
	/**
	 * Uses a one-element array so the dialog can be stored after this listener is built; it must
	 * be filled before the first click, or the listener gets null.
	 */
	private final AlertDialog[] dialog;
	private final int which;

	DialogButtonListener(DialogInterface.OnClickListener listener, AlertDialog[] dialog, int which) {
		this.listener = listener;
		this.dialog = dialog;
		this.which = which;
	}

	public void onClick(View view) {
		listener.onClick(dialog[0], which);
	}
}
