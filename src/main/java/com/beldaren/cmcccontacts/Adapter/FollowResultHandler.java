package com.beldaren.cmcccontacts.Adapter;

import android.a.a.PublicDatabaseHelper;
import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.ContactDetail;

/**
 * Applies follow and unfollow results for PublicAccountListAdapter: updates the PublicInfo table,
 * the row state and shows a toast.
 */
final class FollowResultHandler extends Handler {
    // Reference to the adapter
    final PublicAccountListAdapter adapter;

    FollowResultHandler(PublicAccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Flag that a follow result has been received
        this.adapter.subscribed = true;

        // Dismiss the progress dialog if it is showing
        if (this.adapter.progressDialog != null) {
            // Dismissed for every message, success or failure.
            this.adapter.progressDialog.dismiss();
        }

        // Retrieve the position passed with the message (used for local item updates)
        int pos = msg.arg1;
        // -1 and -2 are failures that change no data; 1 and 2 are successes.
        switch (msg.what) {
            case -1:
                Toast.makeText(this.adapter.context, "取消关注失败", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(this.adapter.context, "关注失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Follow operation success branch:
                // Show success message from msg.obj
                String successMessage = (String) msg.obj;
                // A new helper is opened for each result and closed after the write.
                this.adapter.dbHelper = new PublicDatabaseHelper(this.adapter.context);

                // Extract the public account item from the message data
                ContactDetail pubInfo = (ContactDetail) msg.getData().getSerializable("item");

                // Prepare values to insert into the database for public info history
                ContentValues values = new ContentValues();
                // Row columns map from ContactDetail: name is the id, phone the title, address the
                // status, email the icon and title the last news id.
                values.put("id_string", pubInfo.getName());          // Using getName()
                values.put("title", pubInfo.getPhone());             // Using getPhone() for the title field
                values.put("status", pubInfo.getAddress());             // Using getAddress() as status flag
                values.put("ico", pubInfo.getEmail());            // Using getEmail() as icon identifier
                values.put("lastNewsId", pubInfo.getTitle());      // Using getTitle() for the last news id
                // A newly followed account starts with no new message.
                values.put("isNewMessage", "0");

                // Save the public account info
                this.adapter.dbHelper.insert("PublicInfo", values);
                this.adapter.dbHelper.close();

                // Update the local list: mark this item as subscribed (using getAddress)
                ((ContactDetail) this.adapter.items.get(pos)).setAddress("1");
                this.adapter.notifyDataSetChanged();
                Toast.makeText(this.adapter.context, successMessage, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Unfollow operation success branch:
                String unfollowMessage = msg.getData().getString("message");
                this.adapter.dbHelper = new PublicDatabaseHelper(this.adapter.context);

                // Extract the ContactDetail object and use getName() as the identifier
                ContactDetail unfollowPubInfo = (ContactDetail) msg.getData().getSerializable("item");
                // Deletes every PublicInfo row whose id_string equals the item's name.
                this.adapter.dbHelper.delete("PublicInfo", "id_string=?", new String[] { String.valueOf(unfollowPubInfo.getName()) });
                this.adapter.dbHelper.close();

                // Update the local list: mark this item as not subscribed
                ((ContactDetail) this.adapter.items.get(pos)).setAddress("0");
                this.adapter.notifyDataSetChanged();
                Toast.makeText(this.adapter.context, unfollowMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
