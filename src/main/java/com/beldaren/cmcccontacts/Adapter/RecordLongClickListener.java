/*
 * Long-pressing a voice message opens the adapter's message menu for that message.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class RecordLongClickListener implements View.OnLongClickListener{	
		final MessageAdapter outer;
		private final MessageBase item;
		RecordLongClickListener(MessageAdapter o, MessageBase msg){
			this.outer = o;
			this.item = msg;
		}		
		@Override
        public boolean onLongClick(View v){
            outer.showMessageMenu(item);
            // Returning false leaves the long press unconsumed, so other handling of the touch may
            // still run.
            return false;
        }
    }
