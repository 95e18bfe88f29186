/*
 * Applies member-list messages from the fetch and load runnables to the member selection screen.
 * what 0 shows a server failure text. what 1 fills the adapter with a non-empty list, shows tips
 * for an empty list, and shows a failure text for null. Every message, whatever its code, then
 * hides the loading view and stops its animation.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class MemberSelectHandler extends Handler
{

	MemberSelectHandler(LCGroupMemberSelectActivity activity)
    {
        super();
        owner = activity;
    }

	final LCGroupMemberSelectActivity owner;

    public final void handleMessage(Message msg)
    {
        ArrayList members = (ArrayList)msg.obj;
        switch(msg.what)
        {
        case 0:
        	owner.tipsView.setText("服务器获取群成员失败！");
            break;
        case 1: // '\001'
            if(members != null)
            {
                if(members.size() == 0)
                	owner.showTips();
                else
                {
                    owner.memberAdapter.replaceItems(members);
                    owner.memberAdapter.notifyDataSetChanged();
                }
            } else
            {
                owner.tipsView.setText("获取群成员失败！");
            }
            break;
        default:
            break;
        }
        owner.loadingView.setVisibility(View.GONE);
        owner.loadingAnimation.stop();
    }
}
