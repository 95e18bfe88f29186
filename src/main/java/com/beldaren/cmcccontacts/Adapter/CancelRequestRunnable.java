/*
 * Runs on a worker thread to cancel following the contact at a list position, then reports the
 * result to the adapter's handler.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.export.ConcernApi;

import java.io.Serializable;

import org.json.JSONObject;

final class CancelRequestRunnable implements Runnable {
	final CancelClickListener outer;
	private final int position;
    CancelRequestRunnable (CancelClickListener outer , int position){
    	this.outer = outer;
    	this.position = position;
    }
    
	@Override
	public final void run() {
		try {
			Context context = outer.outer.adapter.context;
			// The item at position must be a ContactDetail. A wrong type or an out-of-range
			// position throws, and that is reported as the -1 failure.
			String ack = ConcernApi.cancelConcern(((ContactDetail)outer.outer.adapter.items.get(position)).getName());
			JSONObject ackObject = new JSONObject(ack);
			// Only the code "0" counts as success. Success posts what=2 with arg1 set to the
			// position, plus a bundle holding the server message and the item, so the handler can
			// find and update that row.
			if (ackObject.getString("code").equals("0")) {
				String message = ackObject.getString("message");
				Message msg = outer.outer.adapter.handler.obtainMessage();
			    msg.what = 2;
			    msg.arg1 = position;
				Bundle data = new Bundle();
				data.putString("message", message);
				data.putSerializable("item", (Serializable)outer.outer.adapter.items.get(position));
			    msg.setData(data); 
				outer.outer.adapter.handler.sendMessage(msg);
			} else
				outer.outer.adapter.handler.sendEmptyMessage(-1);
		} catch (Exception e) {
			// Network, JSON and cast errors all end in the same -1 message as a non-zero code.
			e.printStackTrace();
			outer.outer.adapter.handler.sendEmptyMessage(-1);
		}
	}
}
