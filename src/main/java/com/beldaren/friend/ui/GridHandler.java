/*
 * Handler owned by PublishGridAdapter. A message whose what is 1 refreshes the publishing screen's
 * imageAdapter, and other codes are ignored. It binds to the looper of the thread that built the
 * adapter, so other threads can post to it.
 */
package com.beldaren.friend.ui;

import android.os.Handler;
import android.os.Message;

final class GridHandler extends Handler {
    final PublishGridAdapter owner;

    GridHandler(PublishGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.owner.imageAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
