package com.beldaren.cmcccontacts.Adapter;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.export.ConcernApi;

/**
 * Background task that asks the server to follow the account at the stored position.
 */
final class FollowRunnable implements Runnable {
    final FollowClickListener listener;
    private final int position;

    FollowRunnable(FollowClickListener listener, int pos) {
        this.listener = listener;
        this.position = pos;
    }

    @Override
    public final void run() {
        try {
            // Call API to add concern
            String response = ConcernApi.addConcern(this.listener.adapter.context, ((ContactDetail) this.listener.adapter.items.get(this.position)).getName());
            JSONObject jsonObj = new JSONObject(response);
            // The server's message is posted for every code so the user always gets a reply.
            if (jsonObj.getString("code").equals("0")) {
                String message = jsonObj.getString("message");
                Message msg = new Message();
                msg.what = 1;
                msg.obj = message;
                // Sent to the adapter's handler so the toast shows on the handler's thread.
                this.listener.adapter.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = jsonObj.optString("message");
                this.listener.adapter.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Only JSON parse errors are caught here; any other exception ends the thread.
            e.printStackTrace();
            // The follow did not happen: the row goes back to not followed.
            ((ContactDetail) this.listener.adapter.items.get(this.position)).setAddress("0");
            this.listener.adapter.handler.sendEmptyMessage(0);
        }
    }
}
