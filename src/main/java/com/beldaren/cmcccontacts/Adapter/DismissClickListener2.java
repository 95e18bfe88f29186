/*
 * Cancel button of the unfollow confirmation: it only closes the dialog that FollowClickListener
 * stored on its adapter.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    final FollowClickListener listener;

    DismissClickListener2(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.listener.adapter.unfollowDialog.dismiss();
    }
}
