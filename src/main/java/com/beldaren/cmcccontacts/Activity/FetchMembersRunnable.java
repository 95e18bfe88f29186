/*
 * Background job that fetches a group's members from the server by the activity's groupId and
 * replaces the local member rows with them. It reports to the activity's handler with what 1 and
 * the list, or what 0 when the fetch returns null.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.export.GroupService;

import java.util.ArrayList;

final class FetchMembersRunnable implements Runnable
{
	private FetchMembersRunnable(LCGroupMemberSelectActivity activity)
    {
        super();
        owner = activity;
    }

	/**
	 * The byte argument is ignored; this is the constructor callers outside the class can reach.
	 */
	FetchMembersRunnable(LCGroupMemberSelectActivity activity, byte b)
    {
        this(activity);
    }

	final LCGroupMemberSelectActivity owner;

    public final void run()
    {
        Message msg = owner.handler.obtainMessage();
        ArrayList members = GroupService.fetchGroupUsers(owner.groupId);
        if(members != null)
        {
        	DbManager.getDatabase().getGroupDao().replaceGroupMembers(members, owner.groupId, true);
            msg.obj = members;
            msg.what = 1;
        } else
        {
            msg.what = 0;
        }
        owner.handler.sendMessage(msg);
    }
}
