/*
 * Background unfollow for the account held in the detail activity. It checks the network, calls
 * the unfollow API, and turns the JSON reply into a handler message for PublicDetailHandler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.export.ConcernApi;

import org.json.JSONObject;

final class CancelFollowRequestTask implements Runnable{
	final CancelFollowClickListener listener;
	
	CancelFollowRequestTask(CancelFollowClickListener listener)
	{
		this.listener = listener;
	}

    @Override
    public final void run() {
        try {
            if (!NetworkUtil.isNetworkAvailable(listener.listener.activity)) {
                // With no network it only posts -4, which makes the handler show the network
                // toast.
                listener.listener.activity.handler.sendEmptyMessage(-4);
            } else {
                LCPublicDetailedUI publicDetailedUI = listener.listener.activity;
                String id = listener.listener.activity.id;
                String response = ConcernApi.cancelConcern(id);
                JSONObject jsonObject = new JSONObject(response);
                // Only a code of "0" counts as success; the server's message text travels in
                // msg.obj with what = 3.
                if (jsonObject.getString("code").equals("0")) {
                    String message = jsonObject.getString("message");
                    Message msg = listener.listener.activity.handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = message;
                    listener.listener.activity.handler.sendMessage(msg);
                } else {
                    listener.listener.activity.handler.sendEmptyMessage(-2);
                }
            }
        } catch (Exception e) {
            // Any exception, such as malformed JSON or a missing code field, also posts -2, so the
            // loading dialog is still dismissed by the handler.
            listener.listener.activity.handler.sendEmptyMessage(-2);
            e.printStackTrace();
        }
    }
}
