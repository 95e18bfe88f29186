/*
 * Holds one row's label and an int code, which the adapter passes to getDrawable as the row's icon
 * resource. iconRes is set to the unchecked image but has no getter.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.R;

public final class MutiChatItem{

	private int code;
	private String label;
	private int iconRes;
	

	final  MutiChatActivity activity;
	public MutiChatItem(MutiChatActivity activity, int code, String label) {
		this.activity = activity;
		this.code = code;
		this.label = label;
		this.iconRes = R.drawable.btncheck_off;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getCode() {
		return code;
	}


}
