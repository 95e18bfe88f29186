/*
 * Runs on a worker thread to add a follow for the contact at a list position, then reports the
 * outcome to the adapter's handler.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.os.Bundle;
import android.os.Message;

import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.export.ConcernApi;

import java.io.Serializable;

import org.json.JSONObject;

final class CancelRequestTask implements Runnable {
		final FollowToggleListener outer;
	 	private final int position;
	    CancelRequestTask (FollowToggleListener outer , int position){
	    	this.outer = outer;
	    	this.position = position;
	    }
	    
		@Override
		public final void run() {
			try{
				String ack=ConcernApi.addConcern(outer.adapter.context, ((ContactDetail)outer.adapter.items.get(position)).getName());
				JSONObject ackObject=new JSONObject(ack);
				// On code "0" it posts what=1 with arg1 set to the position. The server message
				// goes in obj, not in the bundle, and the item goes in the bundle. Any other code
				// sends -2.
				if(ackObject.getString("code").equals("0")){
					String message=ackObject.getString("message");
					Message msg = outer.adapter.handler.obtainMessage();
				    msg.what = 1;
				    msg.arg1 = position;
				    msg.obj = message;
					Bundle data=new Bundle();
					data.putSerializable("item", (Serializable)outer.adapter.items.get(position));
				    msg.setData(data);
					outer.adapter.handler.sendMessage(msg);				
				}else{
					outer.adapter.handler.sendEmptyMessage(-2);	
				}
			}catch(Exception e){
				// Any exception, including a failed cast or JSON parse, also sends -2. This keeps
				// the follow path's failure apart from the -1 used by the cancel path.
				e.printStackTrace();
				outer.adapter.handler.sendEmptyMessage(-2);
			}
		}
	}
