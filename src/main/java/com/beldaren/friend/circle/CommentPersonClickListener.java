/*
 * Opens FriendPersonUI for a comment's author after a network check. It passes getTrueName() as
 * phoneNumber, getDepartment() as trueName, and the adapter's unit fields.
 */
package com.beldaren.friend.circle;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.ui.FriendPersonUI;
import com.beldaren.friend.util.FriendUtils;

final/**
 * 点击评论人跳转到人的资料
 *
 */
class CommentPersonClickListener implements View.OnClickListener
{

    final CommentAdapter adapter;
    private final int position;

    CommentPersonClickListener(CommentAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v)
    {
        // With no network, a toast is shown and no screen is started.
        if (!FriendUtils.isNetworkAvailable(this.adapter.context))
        {
            LCApplication.showToast("数据获取失败，请检查网络！");
            return;
        }
        Intent fpui = new Intent(this.adapter.context, FriendPersonUI.class);
        // Re-reads the item at the stored position, so the shared comment field points at this row
        // and not at whichever row getView bound last.
        this.adapter.comment = (FriendInfo) this.adapter.comments.get(this.position);
        fpui.putExtra("phoneNumber", this.adapter.comment.getTrueName());
        fpui.putExtra("headUrl", Settings.getSetting("MasterHeadName"));
        fpui.putExtra("unitId", this.adapter.unitId);
        fpui.putExtra("unitName", this.adapter.unitName);
        fpui.putExtra("trueName", this.adapter.comment.getDepartment());
        this.adapter.context.startActivity(fpui);
    }
}
