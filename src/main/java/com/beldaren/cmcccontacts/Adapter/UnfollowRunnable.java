package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.export.ConcernApi;

/**
 * Background task that asks the server to unfollow the account at the stored position.
 */
final class UnfollowRunnable implements Runnable {
    final UnfollowConfirmListener listener;
    private final View view;
    private final int position;

    UnfollowRunnable(UnfollowConfirmListener listener, int pos, View v) {
        this.listener = listener;
        this.position = pos;
        this.view = v;
    }

    @Override
    public final void run() {
        try {
            PublicAccountAdapter2 adapter = this.listener.listener.adapter;
            Context context = this.listener.listener.adapter.context;
            // Unlike addConcern, this call takes no context; the item's name is the account id.
            String response = ConcernApi.cancelConcern(((ContactDetail) adapter.items.get(this.position)).getName());
            JSONObject jsonObj = new JSONObject(response);
            // Code "0" sends the unfollow; any other code sends the server's message.
            if (jsonObj.getString("code").equals("0")) {
                String message = jsonObj.getString("message");
                Message msg = new Message();
                msg.what = 2;
                // The clicked view travels in obj and the text in the bundle under "message",
                // matching what AdapterHandler reads for code 2.
                msg.obj = this.view;
                Bundle b = new Bundle();
                b.putString("message", message);
                msg.setData(b);
                this.listener.listener.adapter.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObj.optString("message");
                this.listener.listener.adapter.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Every exception is caught and logged, so network or parse errors never reach the
            // thread's caller; the handler still closes the loading dialog.
            e.printStackTrace();
            // The unfollow did not happen: the row goes back to followed.
            ((ContactDetail) this.listener.listener.adapter.items.get(this.position)).setAddress("1");
            this.listener.listener.adapter.handler.sendEmptyMessage(0);
        }
    }
}
