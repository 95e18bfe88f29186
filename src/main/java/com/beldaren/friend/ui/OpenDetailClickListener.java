/*
 * Handles a tap on a post's text in the person feed. Without a network it shows a toast asking the
 * user to check the connection. Otherwise it opens FriendDetailUI for the post at the stored feed
 * index, passing its nickname as phoneNumber and its publishId, plus the person screen's headUrl,
 * unit and trueName.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.util.FriendUtils;

final class OpenDetailClickListener implements View.OnClickListener {
    final FriendPersonAdapter owner;

    private final int position;

    OpenDetailClickListener(FriendPersonAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (!FriendUtils.isNetworkAvailable(owner.owner.context)) {
            LCApplication.showToast("数据获取失败，请检查网络！");
        } else {
            Intent i = new Intent(owner.owner.context, FriendDetailUI.class);
            i.putExtra("phoneNumber", owner.owner.feedItems
                    .get(position).getNickname());
            // headUrl and trueName are read at click time, so they hold whatever the adapter last
            // wrote into them while binding.
            i.putExtra("headUrl", owner.owner.headUrl);
            i.putExtra("unitId", owner.owner.unitId);
            i.putExtra("unitName", owner.owner.unitName);
            i.putExtra("publishId", owner.owner.feedItems
                    .get(position).getName());
            i.putExtra("trueName", owner.owner.trueName);
            owner.owner.context.startActivity(i);
        }
    }
}
