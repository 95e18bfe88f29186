/*
 * On a tap, passes the adapter, the clicked view and the message to MessageAdapter.openPersonInfo.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class ItemClickListener2 implements View.OnClickListener {
		final MessageAdapter outer;
	    private final MessageBase item;
	    ItemClickListener2(MessageAdapter outer, MessageBase msg){
	    	this.outer = outer;
	    	this.item = msg;
	    }
	    
		@Override
		public final void onClick(View v) {
			MessageAdapter.openPersonInfo(outer, v, item);
		}
	
	}
