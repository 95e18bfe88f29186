/*
 * Background job that reads a group's members from the local database by the activity's groupId.
 * It posts them to the activity's handler as what 1, the same code a successful server fetch uses,
 * so MemberSelectHandler treats both sources alike.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;

import java.util.ArrayList;

final class LoadLocalMembersRunnable implements Runnable
{
	private LoadLocalMembersRunnable(LCGroupMemberSelectActivity activity)
    {
        super();
        owner = activity;
    }

	LoadLocalMembersRunnable(LCGroupMemberSelectActivity activity, byte b)
    {
        this(activity);
    }

	final LCGroupMemberSelectActivity owner;

    public final void run()
    {
        ArrayList members = DbManager.getDatabase().getGroupDao().getGroupMembers(owner.groupId); //加载群组内成员列表
        String msg = (new StringBuilder("获取到得本地的群成员个数为：")).append(members.size()).toString();
        Message message = owner.handler.obtainMessage();
        message.obj = members;
        message.what = 1;
        owner.handler.sendMessage(message);
    }
}
