/*
 * Row tap handler for the person feed list. After a network check it opens FriendDetailUI for the
 * tapped post, passing the person screen's headUrl, unit and trueName along with the post's
 * nickname and publishId.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.friend.util.FriendUtils;

final class PersonItemClickListener implements AdapterView.OnItemClickListener {

    final FriendPersonUI activity;

    PersonItemClickListener(FriendPersonUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (!FriendUtils.isNetworkAvailable(activity.context)) {
            LCApplication.showToast("数据获取失败，请检查网络！");
        } else if (position - 2 >= 0) {
            Intent i = new Intent(activity.context, FriendDetailUI.class);
            i.putExtra("phoneNumber", activity.feedItems.get(position - 2)
                    .getNickname());
            i.putExtra("headUrl", activity.headUrl);
            i.putExtra("unitId", activity.unitId);
            i.putExtra("unitName", activity.unitName);
            i.putExtra("publishId", activity.feedItems.get(position - 2)
                    .getName());
            i.putExtra("trueName", activity.trueName);
            activity.context.startActivity(i);
        }
    }
}
