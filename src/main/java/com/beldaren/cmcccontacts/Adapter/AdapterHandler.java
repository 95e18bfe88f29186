package com.beldaren.cmcccontacts.Adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;

/**
 * Receives results from the follow and unfollow threads of PublicAccountAdapter2 and applies them
 * on the handler's thread.
 */
final class AdapterHandler extends Handler {
    final PublicAccountAdapter2 adapter;

    AdapterHandler(PublicAccountAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The progress dialog is dismissed for every message, including unknown codes, and the
        // rows are drawn again from their follow state.
        if (this.adapter.progressDialog != null) {
            this.adapter.progressDialog.dismiss();
        }
        this.adapter.notifyDataSetChanged();
        switch (msg.what) {
            case 1:
                // Code 1 is a successful follow; obj holds the server message text.
                String successMsg = (String)msg.obj;
                Toast.makeText(this.adapter.context, successMsg, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Unfollow action: retrieve message from bundle and update UI icon
                String unfollowMsg = msg.getData().getString("message");
                // Code 2 is a successful unfollow; obj is the toggle view that was clicked, which
                // may have been recycled to another row since.
                ImageView iconView = (ImageView)(View)msg.obj;
                // Resets the toggle to the not-followed plus icon.
                iconView.setBackgroundResource(R.drawable.g_plus_pa_normal);
                Toast.makeText(this.adapter.context, unfollowMsg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
