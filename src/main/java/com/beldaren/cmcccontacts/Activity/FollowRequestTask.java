/*
 * Background follow request for the detail activity's account id. The JSON reply becomes message
 * 2, carrying the server's message text, on success. Any other code or any exception becomes -1.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.export.ConcernApi;

import org.json.JSONObject;

final class FollowRequestTask implements Runnable{
	final FollowClickListener listener;
	
	FollowRequestTask(FollowClickListener listener)
	{
		this.listener = listener;
	}

    @Override
    public final void run() {
        // It does not check the network itself; FollowClickListener does that before starting it.
        try {
            LCPublicDetailedUI publicDetailedUI = listener.activity;
            String s = listener.activity.id;
            String s2 = ConcernApi.addConcern(publicDetailedUI, s);
            JSONObject jsonObject = new JSONObject(s2);
            // Success is code "0"; PublicDetailHandler then sets state to "1" and stores the
            // account locally.
            if (jsonObject.getString("code").equals("0")) {
                String message = jsonObject.getString("message");
                Message msg = new Message();
                msg.what = 2;
                msg.obj = message;
                listener.activity.handler.sendMessage(msg);
                return;
            } else {
                listener.activity.handler.sendEmptyMessage(-1);
                return;
            }
        } catch (Exception e) {
            listener.activity.handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }
}
