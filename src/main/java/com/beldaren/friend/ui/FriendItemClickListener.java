/*
 * Opens FriendDetailUI for a tapped feed row, but only when the network is available; otherwise it
 * shows a toast and nothing else. The tapped feed entry and several fields of the FriendMainUI
 * owner are copied into the intent as extras.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.util.FriendUtils;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {

    final FriendMainUI owner;

    FriendItemClickListener(FriendMainUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        if (!FriendUtils.isNetworkAvailable(owner.context)){
            LCApplication.showToast("\u6570\u636E\u83B7\u53D6\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\uFF01");
        } else if (i - 2 >= 0) {
            Intent intent = new Intent(owner.context, FriendDetailUI.class);
            intent.putExtra("phoneNumber",
                    ((FriendCircleExtra) owner.feeds.get(i - 2)).getNickname());
            intent.putExtra("headUrl", owner.draftText);
            intent.putExtra("unitId", owner.userId);
            intent.putExtra("unitName", owner.unitName);
            intent.putExtra("publishId",
                    ((FriendCircleExtra) owner.feeds.get(i - 2)).getName());
            intent.putExtra("trueName", owner.userTrueName);

            owner.context.startActivity(intent);
        }
    }
}
