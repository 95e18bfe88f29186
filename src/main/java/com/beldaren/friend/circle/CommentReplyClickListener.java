/*
 * Opens FriendPersonUI for the person a comment replies to after a network check. It passes
 * getUnitName() as phoneNumber, getAvatarUrl() as trueName, and the adapter's unit fields.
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
 * 点击被回复人时跳转到其资料
 *
 */
class CommentReplyClickListener implements View.OnClickListener
{

    final CommentAdapter adapter;
    private final int position;

    CommentReplyClickListener(CommentAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v)
    {
        if (!FriendUtils.isNetworkAvailable(this.adapter.context))
        {
            LCApplication.showToast("数据获取失败，请检查网络！");
            return;
        }
        Intent fpui = new Intent(this.adapter.context, FriendPersonUI.class);
        // The shared comment field is reset from the stored position before the extras are read,
        // because getView may have bound another row since.
        this.adapter.comment = (FriendInfo) this.adapter.comments.get(this.position);
        fpui.putExtra("phoneNumber", this.adapter.comment.getUnitName());
        fpui.putExtra("headUrl", Settings.getSetting("MasterHeadName"));
        fpui.putExtra("unitId", this.adapter.unitId);
        fpui.putExtra("unitName", this.adapter.unitName);
        fpui.putExtra("trueName", this.adapter.comment.getAvatarUrl());
        this.adapter.context.startActivity(fpui);
    }
}
